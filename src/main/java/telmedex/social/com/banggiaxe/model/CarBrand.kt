/*
 * Serializable car record whose fields are all nullable: specifications, price and its deviation,
 * a competitor array and a share URL. HomeCarAdapter shows carPrice followed by triệu and loads
 * carImage as a path under its image host.
 */
package telmedex.social.com.banggiaxe.model

import java.io.Serializable

class CarBrand(
    var carId: String?,
    var carName: String?,
    var carType: String?,
    var carBrand: String?,
    var carOrigin: String?,
    var carPrice: String?,
    var carPriceDeviation: String?,
    var carEngine: String?,
    var carGear: String?,
    var carPower: String?,
    var carMoment: String?,
    var carSize: String?,
    var carFuelTankCapacity: String?,
    var carGroundClearance: String?,
    var carCompetitors: Array<String>?,
    var carTurningCircle: String?,
    var carImage: String?,
    var shareUrl: String?
) : Serializable
