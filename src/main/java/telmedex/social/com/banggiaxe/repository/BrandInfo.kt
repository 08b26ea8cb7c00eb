/*
 * Mutable holder for a brand's name, content and logo, each nullable.
 */
package telmedex.social.com.banggiaxe.repository

class BrandInfo(var name: String?, var content: String?, var logo: String?)
