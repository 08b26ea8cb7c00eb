/*
 * Serializable details of one version inside a ListOldCar; OldCarAdapter shows its version and
 * curentPrice as one text line.
 */
package telmedex.social.com.banggiaxe.repository

import java.io.Serializable

class OldCarObject(
    var version: String?,
    var image: String?,
    var curentPrice: String?,
    var carOrigin: String?,
    var carSize: String?,
    var tankCapacity: String?,
    var carEngine: String?,
    var carPower: String?,
    var carGear: String?
) : Serializable
