/*
 * Serializable motorbike record that reuses car-style field names; unlike in CarBrand,
 * carCompetitors is one string rather than an array.
 */
package telmedex.social.com.banggiaxe.model

import java.io.Serializable

class MotobikeBrand : Serializable {
    var carId: String? = null
    var carName: String? = null
    var carBrand: String? = null
    var carPrice: String? = null
    var carImage: String? = null
    var carType: String? = null
    var carCompetitors: String? = null
}
