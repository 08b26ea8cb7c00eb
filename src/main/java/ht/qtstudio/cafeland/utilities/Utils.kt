/*
 * Scrapes HTML pages from the configured hosts with Jsoup to build ordered name-to-id lookups for
 * districts and projects, and to read a CSRF token from meta tags. It also strips Vietnamese
 * diacritics from text. Every page load runs on Dispatchers.IO with a 30-second timeout. The
 * district and project fetchers catch IOException, print it and return whatever they collected.
 */
package ht.qtstudio.cafeland.utilities

import android.util.Log
import java.io.IOException
import java.net.URL
import java.text.Normalizer
import java.util.regex.Pattern
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import telmedex.social.com.banggiaxe.config.Contants

object Utils {

    /**
     * Maps each option's text to its value attribute as an Int, after a placeholder keyed to 0.
     * LinkedHashMap keeps page order, and a repeated option text overwrites the earlier id but
     * keeps its original position.
     */
    suspend fun getDistrictListByProvince(province: Int): LinkedHashMap<String, Int> {
        val doc: Document
        val districtMap = LinkedHashMap<String, Int>()
        try {
            val url =
                "${Contants.RAW_HOST}/ajax/listtinhthanhuser?action=laythanhpho&id=${province}"
            doc = withContext(Dispatchers.IO){
                Jsoup.parse(URL(url), 30000)
            }
            val elements = doc.select("option")

            // The placeholder is added only after the page loads, so a failed fetch returns an
            // empty map.
            districtMap["Chọn quận/huyện"] = 0
            for (element in elements) {
                Log.d("Utils", element.html())
                val district = element.html()
                val id = element.getElementsByAttribute("value").attr("value")
                districtMap[district] = id.toInt()
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return districtMap
    }

    suspend fun fetchProjectIdList(projectType: Int, province: Int, district: Int) : LinkedHashMap<String, Int>{
        var doc: Document
        val projectIdMap = LinkedHashMap<String, Int>()
        val urlString =
            "${Contants.RAW_HOST}/" + "bang-gia-du-an/%d-%d-%d-2-nokey/page-%d"

        // String.format fills in the type, province, district and page 1. For example, 1, 2, 3
        // gives ".../1-2-3-2-nokey/page-1". Only the first page is read.
        var url = String.format(urlString, projectType, province, district, 1)
        try {
            doc = withContext(Dispatchers.IO){
                Jsoup.parse(URL(url), 30000)
            }
            val elements = doc.getElementsByClass("sevenPostContent").select("tr")
            projectIdMap["Chọn dự án"] = 0
            // The first row is the table header
            for (i in 1 until elements.size) {
                val child = elements[i].select("td")
                // The first cell holds the numeric project id, and the name comes from the title
                // attribute in the second cell.
                var projectId = child[0].html()
                var projectName =
                    child[1].getElementsByAttribute("title")
                        .attr("title")
                projectIdMap[projectName] = projectId.toInt()
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return projectIdMap
    }

    fun unAccent(s: String): String {
        // NFD splits accented letters into a base letter plus combining marks, which the pattern
        // removes, so "Hà Nội" becomes "Ha Noi".
        val temp = Normalizer.normalize(s, Normalizer.Form.NFD)
        val pattern: Pattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+")
        var result = pattern.matcher(temp).replaceAll("")
        // đ and Đ do not decompose under NFD, so they are mapped by hand.
        result = result.replace('đ', 'd')
        result = result.replace('Đ', 'D')
        return result
    }

    /**
     * Unlike the map version, this uses a path without /ajax, adds no placeholder, and keeps
     * duplicate names as separate pairs.
     */
    suspend fun getDistrictListByProvince2(province: Int): List<Pair<String, Int>> {
        val doc: Document
        val districtList = mutableListOf<Pair<String, Int>>()
        try {
            val url =
                "${Contants.RAW_HOST}/listtinhthanhuser?action=laythanhpho&id=${province}"

            doc = withContext(Dispatchers.IO) {
                Jsoup.parse(URL(url), 30000)
            }
            val elements = doc.select("option")

            for (element in elements) {
                Log.d("Utils", element.html())
                val district = element.html()
                val id = element.getElementsByAttribute("value").attr("value")
                districtList.add(district to id.toInt())
            }

        } catch (e: IOException) {
            e.printStackTrace()
        }

        return districtList
    }

    /**
     * IOException is not caught here and reaches the caller. The method returns the content of the
     * first meta tag named csrf-token, or an empty string if there is none.
     */
    suspend fun getToken(): String{
        val url =
            "${Contants.CAFELAND_HOST}/so-sanh-du-an/63-142-7-2570-0-0-7-0/"
        val doc: Document = withContext(Dispatchers.IO){
            Jsoup.parse(URL(url), 30000)
        }
        val elements = doc.select("meta")
        for (element in elements) {
            val name = element.getElementsByAttribute("name").attr("name")
            if(name == "csrf-token"){
                return  element.getElementsByAttribute("content").attr("content")
            }
        }
        return ""
    }
}
