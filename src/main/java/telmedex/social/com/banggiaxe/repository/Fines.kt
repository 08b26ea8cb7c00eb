package telmedex.social.com.banggiaxe.repository

class Fines{
    var ID : String? = null
    var Group_ID : String? = null
    var Type_ID : String? = null
    var Object : String? = null
    var Name : String? = null
    var Fines : String? = null
    var Additional_Penalties : String? = null
    var Remedial_Measures : String?= null
    var Other_Penalties : String?= null
}
