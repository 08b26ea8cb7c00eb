/*
 * Scrapes news listings and article pages with Jsoup and publishes the results as LiveData.
 * loadNewsData picks one of two page layouts by comparing its url with mUrl. The default review
 * section is parsed into mAllNews and published through listNews, and any other url goes into
 * mAllNews2 and listNews2. Page 1 clears both accumulators and later pages append, each publish
 * posting a copy of the accumulator. fetchVideoFromUrl and fetchContentFromUrl return a new
 * LiveData holding one string, which is empty when scraping throws.
 */
package telmedex.social.com.banggiaxe.repository

import android.content.Context
import android.util.Log

import androidx.lifecycle.MutableLiveData

import java.net.URL

import org.jsoup.Jsoup
import org.jsoup.nodes.Entities
import telmedex.social.com.banggiaxe.config.Contants

class NewsRepository private constructor(private var mContext: Context){

    private var mNewsList: MutableLiveData<List<NewsObject>> = MutableLiveData()
    val listNews: MutableLiveData<List<NewsObject>>
        get() = mNewsList

    private var mNewsList2: MutableLiveData<List<NewsObject>> = MutableLiveData()
    val listNews2: MutableLiveData<List<NewsObject>>
        get() = mNewsList2

    private var mAllNews: MutableList<NewsObject> = ArrayList()
    private var mAllNews2: MutableList<NewsObject> = ArrayList()

    /**
     * loadNewsData compares its url with this exact string to choose the listing layout and target
     * list.
     */
    private var mUrl : String = "${Contants.VNEXPRESS_HOST}/oto-xe-may/danh-gia"

    suspend fun loadNewsData(url: String, page: Int = 1){
        // Page 1 starts a fresh listing, so both accumulators are replaced; higher pages keep
        // appending to them.
        if (page == 1) {
            mAllNews = ArrayList()
            mAllNews2 = ArrayList()
        }
        if (url != mUrl) {

            try {
                // This layout pages with a query suffix, e.g. page 2 fetches url + "/?page=2".
                val doc = Jsoup
                    .connect(url + "/?page=" + page)
                    .userAgent("Mozilla")
                    .ignoreContentType(true)
                    .timeout(60*1000)
                    .get()
                // Only the first top-view block is read; if none exists nothing is added, but the
                // current list is still posted.
                if(doc.getElementsByClass("top-view") != null && doc.getElementsByClass("top-view").first() != null)
                {
                    val listE = doc.getElementsByClass("top-view").first().select("li")
                    for (i in 0..listE.size - 1) {
                        if(listE[i].getElementsByClass("home-news-item") != null && listE[i].getElementsByClass("home-news-item").first() != null){

                            val itemRootEle = listE[i].getElementsByClass("home-news-item").first()
                            // Link and image paths are prefixed with XEHAY_HOST, so they are
                            // treated as site-relative.
                            val urlDetailNew = Contants.XEHAY_HOST + itemRootEle.getElementsByAttribute("href").attr("href")
                            val title = itemRootEle.getElementsByAttribute("title").attr("title")
                            // The description keeps the inner HTML of the first p element in the
                            // list item, or an empty string if there is none.
                            var desc = listE[i].select("p").first()?.html() ?: ""
                            val urlImage = Contants.XEHAY_HOST + itemRootEle.getElementsByAttribute("src").attr("src")
                            Log.d("NewRequest" , urlImage)
                            val newItem = NewsObject(
                                urlDetailNew
                                , urlImage, title, desc)
                            mAllNews2.add(newItem)
                        }
                    }
                }
                mNewsList2.postValue(ArrayList(mAllNews2))
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        else {
            try {

                // The default section pages with a "-pN" suffix, e.g. page 3 fetches url + "-p3".
                val doc = Jsoup
                    .connect(url + "-p" + page)
                    .userAgent("Mozilla")
                    .ignoreContentType(true)
                    .timeout(10 * 1000)
                    .get()
                //item-news  item-news-common
                val listElment = doc.getElementsByClass("item-news  item-news-common")
                // If an item lacks a thumb-art or title-news element, first() yields null and the
                // exception ends the loop in the catch below, so nothing from this page is posted.
                for (i in 0..listElment.size - 1) {
                    val urlDetail = listElment[i]
                        .getElementsByClass("thumb-art")
                        .first()
                        .getElementsByAttribute("href")
                        .attr("href")
                    var urlImage = listElment[i]
                        .getElementsByClass("thumb-art")
                        .first()
                        .getElementsByAttribute("data-src")
                        .attr("data-src")

                    // data-src is preferred; when it is empty the plain src attribute is used
                    // instead.
                    if(urlImage.isEmpty()){
                        urlImage = listElment[i]
                            .getElementsByClass("thumb-art")
                            .first()
                            .getElementsByAttribute("src")
                            .attr("src")
                        }

                    val title = listElment[i]
                        .getElementsByClass("title-news")
                        .first()
                        .getElementsByAttribute("title")
                        .attr("title")
                    var desc = listElment[i]
                        .getElementsByClass("description")
                        .select("a")
                        .html()
                    val newItem = NewsObject(urlDetail, urlImage, title, desc)
                    Log.d("NewRequest", urlImage);

                    // Only items whose title contains "Đánh giá" are kept; the others are parsed
                    // and dropped.
                    if (title.contains("Đánh giá")) {
                        mAllNews.add(newItem)
                    }

                }
                mNewsList.postValue(ArrayList(mAllNews))
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    suspend fun fetchVideoFromUrl (url:String):MutableLiveData<String>{
        var urlVideo = ""
        try {
            // Takes the src of the first video element; with no video tag get(0) throws and an
            // empty string is returned.
            urlVideo = Jsoup.parse(
                URL(url)
                , 30*1000
            ).getElementsByTag("video").get(0).getElementsByAttribute("src").attr("src")
        }catch (e: Exception){
            e.printStackTrace()
            return MutableLiveData("")
        }

        try {
            Log.d("NewsRepository" , urlVideo);
        }catch (e : Exception){
            e.printStackTrace()
        }
        return MutableLiveData(urlVideo)
    }

    suspend fun fetchContentFromUrl(url: String):MutableLiveData<String>{
        var contentResult = ""
        try {
            val doc = Jsoup
                .connect(url)
                .userAgent("Mozilla")
                .ignoreContentType(true)
                .timeout(10 * 1000)
                .get()
            var contentRoot = doc.getElementsByClass("news-content")
            // Sets a fixed inline size on every img in the page before the news-content HTML is
            // serialized, so the copied markup carries that style.
            doc.select("img").attr("style", "width:380px;height:350px;");
            var content = contentRoot.html();
            // Each image src is made absolute by plain text replacement, e.g. src="/a.jpg" becomes
            // src="<XEHAY_HOST>/a.jpg".
            for (media in contentRoot.select("img")) {
                val linkAttr = media.attr("src");
                val fullLink = Contants.XEHAY_HOST + linkAttr;
                content = content.replace("src=\"$linkAttr\"", "src=\"$fullLink\"")
            }
            // Re-parsing wraps the fragment in a full html document; the ASCII charset with
            // extended escape mode turns non-ASCII characters into entities, and turning
            // prettyPrint off keeps the original whitespace.
            val doc2 = Jsoup.parse(content)
            val outputSettings = doc2
                .outputSettings()
            outputSettings.prettyPrint(false)
            outputSettings.escapeMode(Entities.EscapeMode.extended)
            outputSettings.charset("ASCII")
            contentResult = doc2.html()


        }catch (ex:Exception){
            ex.printStackTrace()
            return MutableLiveData("")
        }
        try {
            Log.d("NewsRepository" , contentResult);
        }catch (e : Exception){
            e.printStackTrace()
        }

        return MutableLiveData(contentResult)
    }


    companion object {

        @Volatile
        private var instance: NewsRepository? = null
        /**
         * Returns the existing instance when there is one; the context is only used by the first
         * call.
         */
        fun getInstance(context: Context, url: String = "") =
            instance ?: synchronized(this) {
                instance ?: NewsRepository(context).also { instance = it }
            }
    }
}
