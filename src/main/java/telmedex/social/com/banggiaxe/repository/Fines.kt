/*
 * Gson model for one fine record; each nullable String field is filled from the capitalized JSON
 * key named in its annotation and stays null when that key is absent.
 */
package telmedex.social.com.banggiaxe.repository

import com.google.gson.annotations.SerializedName

class Fines{
    /**
     * With no annotation, Gson matches the JSON key "ID" by the field name itself.
     */
    var ID : String? = null
    @SerializedName("Group_ID") var group_ID : String? = null
    @SerializedName("Type_ID") var type_ID : String? = null
    @SerializedName("Object") var `object` : String? = null
    @SerializedName("Name") var name : String? = null
    @SerializedName("Fines") var fines : String? = null
    @SerializedName("Additional_Penalties") var additional_Penalties : String? = null
    @SerializedName("Remedial_Measures") var remedial_Measures : String?= null
    @SerializedName("Other_Penalties") var other_Penalties : String?= null
}
