/*
 * Serializable model for one used car: its identity, share link and list of version entries,
 * copied from non-null constructor arguments into mutable nullable properties.
 */
package telmedex.social.com.banggiaxe.repository

import java.io.Serializable

class ListOldCar(carID: String , carName: String , carType: String , carBrand: String , shareUrl: String , oldCarFromObject: List<OldCarObject>?):Serializable{
    var carId: String? = carID
    var carName: String? = carName
    var carType: String? = carType
    var carBrand: String? = carBrand
    var shareUrl: String? = shareUrl
    /**
     * Null when no version list was passed.
     */
    var listVersions: List<OldCarObject>? = oldCarFromObject
}
