/*
 * Keeps one process-wide motorbike catalogue loaded over Retrofit and publishes filtered views of
 * it through listMoto. The callback of loadAllMotoData stores the full list in mAllMoto. The
 * brand/price filter and the name search read mAllMoto and replace the LiveData value, so until
 * that callback has run they yield empty results.
 */
package telmedex.social.com.banggiaxe.repository

import android.content.Context
import android.util.Log

import androidx.lifecycle.MutableLiveData

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import telmedex.social.com.banggiaxe.R
import telmedex.social.com.banggiaxe.config.Contants
import telmedex.social.com.banggiaxe.model.MotobikeBrand

class MotoRepository private constructor(private val context: Context){

    val TAG = "MotoRepository"
    private var mMotoList: MutableLiveData<List<MotobikeBrand>> = MutableLiveData()
    private var mAllMoto: List<MotobikeBrand> = emptyList()
    val listMoto: MutableLiveData<List<MotobikeBrand>>
        get() = mMotoList

    suspend fun getMotoDataByBrandAndPrice(brandSelect : Int, priceSelect : Int){
        // setValue needs the main thread, so this must be called from a coroutine running on the
        // main dispatcher.
        mMotoList.setValue(requestSearch(brandSelect , priceSelect))
    }
    suspend fun getMotobyName(name: String){
        val matches: MutableList<MotobikeBrand> = ArrayList()

        mAllMoto.forEach {
            // Case-insensitive substring match; an empty name matches every entry.
            if(it.carName!!.toLowerCase().contains(name.toLowerCase()))
            {
                matches.add(it)
            }
        }

        mMotoList.setValue(matches)
    }

    private fun requestSearch(brandSelect: Int, priceSelect: Int):List<MotobikeBrand>
    {
        // Brand index 0 means all brands; any other index picks the brand name that carBrand must
        // equal exactly.
        val brand = context.resources.getStringArray(R.array.brand_array).get(brandSelect)

        var respond = mAllMoto.filter {
            if(brandSelect == 0)
                true
            else
                it.carBrand.equals(brand)
        }
        var minPriceFliter :Float = 0.0F
        var maxPricFliter : Float = 60.0F
        // Each option maps to a half-open price range [min, max); option 2 keeps prices from 20.0
        // up to but excluding 30.0, while option 0 skips the price filter.
        when (priceSelect) {
            0 -> {

            }
            1 -> {
                minPriceFliter = 0.0F
                maxPricFliter = 20.0F
            }
            2 -> {
                minPriceFliter = 20.0F
                maxPricFliter = 30.0F
            }
            3 -> {
                minPriceFliter = 30.0F
                maxPricFliter = 40.0F
            }
            4 -> {
                minPriceFliter = 40.0F
                maxPricFliter = 60.0F
            }
            5 -> {
                minPriceFliter = 60.0F
                maxPricFliter = 80.0F
            }
            6 -> {
                minPriceFliter = 80.0F
                maxPricFliter = 1000.0F
            }
            else -> {
                // An unknown option leaves the range [0, 0), which no price satisfies, so the
                // result is empty.
                maxPricFliter = 0.0F
            }
        }
        if(priceSelect != 0)
        {
            respond = respond.filter {
                it.carPrice!!.toFloat() >= minPriceFliter && it.carPrice!!.toFloat() < maxPricFliter
            }
        }
        return respond;
    }

    suspend fun loadAllMotoData(){
        val serviceGenerator =
            ServiceGenerator.getInstance().getProjectAPI("${Contants.RAW_HOST}/")
        var call = serviceGenerator.loadMotoListInformation()
        call.enqueue(object : Callback<List<MotobikeBrand>> {

        override fun onResponse(
            call: Call<List<MotobikeBrand>>,
            response: Response<List<MotobikeBrand>>
        ) {
            Log.d(TAG,response.body()?.size.toString())
            // A null body returns early, leaving the earlier list and LiveData value in place.
            mAllMoto = response.body() ?: return
            mMotoList.setValue(response.body())
        }

        override fun onFailure(call: Call<List<MotobikeBrand>>, t: Throwable) {
        }
        })
    }

    fun getAllMotoData():List<MotobikeBrand>{
        return mAllMoto
    }
    companion object {

        @Volatile
        private var instance: MotoRepository? = null
        fun getInstance(context: Context) =
            instance ?: synchronized(this) {
                instance ?: MotoRepository(context).also { instance = it }
            }
    }
}
