/*
 * Serializable news item; desc stays a read-only property, while link, image and title are copied
 * into mutable nullable vars.
 */
package telmedex.social.com.banggiaxe.repository

import java.io.Serializable

class NewsObject (link : String
                  , image : String
                  , title : String
                  , val desc: String): Serializable {
    var urlDetail : String? = link
    var urlImage : String? = image
    var title : String? = title
}
