/*
 * A singleton holds two in-memory car catalogues: new cars from one JSON feed and old cars, with
 * their versions, from another. It publishes views of them through two MutableLiveData objects.
 * loadAllCarData and loadAllOldCarData enqueue Retrofit calls whose callbacks parse the JSON into
 * the master lists mAllCar and mAllOldCar, then post the full list. The filter and name-search
 * methods read those master lists and overwrite the same LiveData, so observers always see the
 * most recent result. Until a load callback has run, the master lists are empty and every search
 * yields an empty list. requestEquippment separately scrapes an HTML page into a label-to-value
 * map.
 */
package telmedex.social.com.banggiaxe.repository

import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import org.json.JSONException
import org.json.JSONObject
import org.jsoup.Jsoup
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import telmedex.social.com.banggiaxe.R
import telmedex.social.com.banggiaxe.config.Contants
import telmedex.social.com.banggiaxe.model.CarBrand
import java.util.Collections

/**
 * The constructor is private, so instances come only from getInstance, which keeps one shared
 * repository.
 */
class CarRepository private constructor(private val context: Context) {
    val TAG = "CarRepository"
    /**
     * Observers of getListCar see either the full catalogue or the last filter or search result,
     * because every query method replaces this value.
     */
    private var mCarList: MutableLiveData<List<CarBrand>> = MutableLiveData()
    /**
     * This is the unfiltered master list that all new-car searches read. loadAllCarData replaces
     * it with a fresh list on each successful response.
     */
    private var mAllCar: MutableList<CarBrand> = mutableListOf()
    private var mOldCarList: MutableLiveData<List<ListOldCar>> = MutableLiveData()
    /**
     * loadAllOldCarData adds parsed old cars here, and getOldCarByName and requestSearchOldCar
     * read it.
     */
    private var mAllOldCar: MutableList<ListOldCar> = mutableListOf()

    fun getListCar(): MutableLiveData<List<CarBrand>> {
        return mCarList
    }

    fun getListOldCar(): MutableLiveData<List<ListOldCar>> {
        return mOldCarList
    }

    /**
     * The filters run in order brand, then type, then price. Index 0 of any selector means no
     * filter. Price bands are half-open [from, to) in the same scaled units produced by
     * loadAllCarData. For example, a feed price of "1.2" is stored as 1200.0, matches band 4 (1200
     * to 1500) and not band 3.
     */
    private fun requestSearch(brandSelect: Int, priceSelect: Int, typeCar: Int):List<CarBrand> {
        // Both array lookups run even for index 0, so each index must be inside its resource array
        // or the lookup throws.
        val brandName = context.resources.getStringArray(R.array.car_brand_array)[brandSelect]
        val typeName = context.resources.getStringArray(R.array.car_type_array)[typeCar]

        val carsOfBrand = mutableListOf<CarBrand>()
        /* Search Car brand*/
        for (i in mAllCar) {
            if (brandSelect != 0) {
                if (i.carBrand?.trim() == brandName.trim()) carsOfBrand.add(i)
            } else {
                carsOfBrand.add(i)
            }
        }
        //Search price
        var priceFrom: Float = 0.0f
        var priceTo: Float = 0.0f
        // A nonzero priceSelect outside 1 to 10 leaves both bounds at 0. No price can satisfy >= 0
        // and < 0, so the result is empty.
        when (priceSelect) {
            1 -> {
                priceFrom = 300.0f
                priceTo = 500.0f
            }
            2 -> {
                priceFrom = 500.0f
                priceTo = 800.0f
            }
            3 -> {
                priceFrom = 800.0f
                priceTo = 1200.0f
            }
            4 -> {
                priceFrom = 1200.0f
                priceTo = 1500.0f
            }
            5 -> {
                priceFrom = 1500.0f
                priceTo = 2000.0f
            }
            6 -> {
                priceFrom = 2000.0f
                priceTo = 2500.0f
            }
            7 -> {
                priceFrom = 2500.0f
                priceTo = 3000.0f
            }
            8 -> {
                priceFrom = 3000.0f
                priceTo = 4000.0f
            }
            9 -> {
                priceFrom = 4000.0f
                priceTo = 7000.0f
            }
            10 -> {
                priceFrom = 7000.0f
                priceTo = 70400.0f
            }
        }
        val carsOfType = mutableListOf<CarBrand>()
        for (i in carsOfBrand) {
            if (typeCar != 0) {
                if (i.carType?.trim() == typeName.trim()) carsOfType.add(i)
            } else {
                carsOfType.add(i)
            }
        }

        val carsInPrice: MutableList<CarBrand>
        // Price is checked last, on the already brand- and type-filtered list.
        if (priceSelect != 0) {
            carsInPrice = mutableListOf()
            for (i in carsOfType) {
                // carPrice holds a Float rendered by toString in loadAllCarData, for example
                // "1250.0", so it parses back to the same number.
                val price = i.carPrice!!.toFloat()
                // The upper bound is exclusive, so a price of exactly 500 falls in band 2, not
                // band 1.
                if (price >= priceFrom && price < priceTo) {
                    carsInPrice.add(i)
                }
            }
        } else {
            // With no price filter, the type-filtered list itself is returned.
            carsInPrice = carsOfType
        }

        return carsInPrice
    }

    /**
     * Jsoup's get is a blocking network call with a 10-second timeout. Callers must invoke this
     * from a background dispatcher, because the function does not switch threads itself.
     */
    suspend fun requestEquippment(url: String): MutableLiveData<HashMap<String, String>> {
        var equippmentList: HashMap<String, String> = hashMapOf()
        try {
            val doc = Jsoup.connect(url).userAgent("Mozilla").ignoreContentType(true).timeout(10 * 1000).get()
            val tableTrangBi = doc.getElementsByClass("trang_bi").first()
            // Left and right cells are paired by position: the i-th left cell's HTML becomes the
            // key and the i-th right cell's HTML the value. A repeated label keeps only the later
            // value.
            val listObjectLeft = tableTrangBi.getElementsByClass("left_line")
            val listObjectRight = tableTrangBi.getElementsByClass("right_line")
            // Any exception is caught below, including a missing table or fewer left cells than
            // right cells. Pairs stored before the failure stay in the returned map.
            for (i in 0 until listObjectRight.size) {
                val leftStringsHtml = listObjectLeft[i].html()
                val rightStringsHtml = listObjectRight[i].html()
                equippmentList[leftStringsHtml] = rightStringsHtml
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        // A new LiveData wraps the map on each call, so this result never touches mCarList.
        return MutableLiveData(equippmentList)
    }

    /**
     * enqueue returns at once, so this function finishes before any data arrives. mCarList changes
     * later, inside the callback.
     */
    suspend fun loadAllCarData() {
        val call =
            ServiceGenerator.getInstance().getProjectAPI("${Contants.RAW_HOST}/").loadCarsInformation()

        call.enqueue(object : Callback<String> {
            override fun onResponse(call: Call<String>, response: Response<String>) {

                // When the response has no body, mAllCar and mCarList keep their previous
                // contents.
                val body = response.body() ?: return
                Log.d(TAG, body)
                // The root object maps each brand key to an object that maps each car key to the
                // car's fields.
                val mainArrayJSON = JSONObject(body)
                val mainArray = mainArrayJSON.names()


                // A fresh list is built. A search run before this point still sees the previous
                // catalogue.
                mAllCar =  mutableListOf()
                for(i in 0 until mainArray.length()) {

                    val brandObject = mainArrayJSON.getJSONObject(mainArray.getString(i))
                    val carInformation = brandObject.names()
                    for(j in 0 until carInformation.length()) {
                        val carInformationObject = brandObject.getJSONObject(carInformation.getString(j))
                        val carId = carInformationObject.getString("carId")
                        val carName = carInformationObject.getString("carName")
                        val carBrand = carInformationObject.getString("carBrand")
                        val carType = carInformationObject.getString("carType")
                        val carOrigin = carInformationObject.getString("carOrigin")
                        var carPrice = carInformationObject.getString("carPrice").toFloat()

                        // Small values are scaled up by 1000
                        if(carPrice < 50) carPrice*=1000;

                        var carPriceDeviation = carInformationObject.getString("carPriceDeviation").toFloat()
                        // The deviation follows the same rule as the price. For example, "20"
                        // becomes 20000.0 while "120" stays 120.0.
                        if(carPriceDeviation < 50) carPriceDeviation*=1000;
                        val carEngine = carInformationObject.getString("carEngine")
                        val carGear = carInformationObject.getString("carGear")
                        val carPower = carInformationObject.getString("carPower")
                        val carMoment= carInformationObject.getString("carMoment")
                        val carSize = carInformationObject.getString("carSize")
                        val carFuelTankCapacity = carInformationObject.getString("carFuelTankCapacity")
                        val carGroundClearance= carInformationObject.getString("carGroundClearance")
                        // Competitors are split on commas without trimming, so "A, B" yields "A"
                        // and " B".
                        val carCompetitors = carInformationObject.getString("carCompetitors").split(",".toRegex()).toTypedArray()
                        val carTurningCircle = carInformationObject.getString("carTurningCircle")
                        val carImage = carInformationObject.getString("carImage")
                        val shareUrl = carInformationObject.getString("shareUrl")
                        val car = CarBrand(
                            carId,
                            carName,
                            carType,
                            carBrand,
                            carOrigin,
                            carPrice.toString(),
                            carPriceDeviation.toString(),
                            carEngine,
                            carGear,
                            carPower,
                            carMoment,
                            carSize,
                            carFuelTankCapacity,
                            carGroundClearance,
                            carCompetitors,
                            carTurningCircle,
                            carImage,
                            shareUrl
                        )

                        mAllCar.add(car)
                    }
                }
                // Cars are ordered with CarIdComparator before they are published, so the full
                // list reaches observers sorted.
                Collections.sort(mAllCar, CarIdComparator())
                // The published value is the master list object itself, the same instance
                // getAllCarData returns. setValue runs here on the callback thread, which Retrofit
                // on Android delivers on the main thread.
                mCarList.value = mAllCar
                Log.d(TAG, mAllCar.size.toString())
           }

            // A network failure leaves both the master list and the LiveData unchanged.
            override fun onFailure(call: Call<String>, t: Throwable) {

            }
        })
    }

    /**
     * The root holds "list_cars_by_brand", which maps brands to cars. Each car's "listVersions"
     * object is turned into OldCarObject entries by getOldCarFromObject.
     */
    suspend fun loadAllOldCarData() {
        val call =
            ServiceGenerator.getInstance().getProjectAPI("${Contants.VNEXPRESS_HOST}/interactive/2017/").loadOldCarInformation()

        call.enqueue(object : Callback<String> {
            override fun onResponse(call: Call<String>, response: Response<String>) {
                // Any exception stops parsing silently. Cars added to mAllOldCar before the
                // exception remain there but are not published, because the setValue at the end is
                // skipped.
                try {
                    val body = response.body();
                    val mainJsonObject = JSONObject(body)
                    val carList = mainJsonObject.getJSONObject("list_cars_by_brand")
                    val carKeyObject = carList.names()
                    for(i in 0 until carKeyObject.length()) {
                        val carNameObject = carList.getJSONObject(carKeyObject.getString(i))
                        val carObjectList = carNameObject.names()
                        for(j in 0 until carObjectList.length()) {
                            val carObject = carNameObject.getJSONObject(carObjectList.getString(j))
                            val carName = carObject.getString("carName")
                            val carId = carObject.getString("carId")
                            val carBrand = carObject.getString("carBrand")
                            val carType = carObject.getString("carType")
                            val shareUrl = carObject.getString("shareUrl")
                            val listVersions = carObject.getJSONObject("listVersions")
                            val listCars = getOldCarFromObject(listVersions)
                            val car = ListOldCar(
                                carId, carName, carType, carBrand, shareUrl, listCars
                            )
                            mAllOldCar.add(car)
                        }
                    }
                    // This publishes the shared master list, so a later name search or filter
                    // replaces it with a new list object.
                    mOldCarList.value = mAllOldCar
                }catch (ex: java.lang.Exception) {

                }

            }

            override fun onFailure(call: Call<String>, t: Throwable) {

            }
        })
    }

    /**
     * Each key of obj names one version object. When a JSONException occurs, the versions parsed
     * so far are still returned.
     */
    private fun getOldCarFromObject(obj: JSONObject) :List<OldCarObject> {
        val carVersionList = mutableListOf<OldCarObject>()
        val carAllVersionObject = obj.names()
        try {
            for(i in 0 until carAllVersionObject.length()) {

                val carObjectJSON = obj.optJSONObject(carAllVersionObject.getString(i))
                val objectName: String = carObjectJSON.getString("version")
                val image: String = carObjectJSON.getString("image")
                // The key "curent_price" is read exactly as spelled here and must match the feed.
                val curentPrice: String = carObjectJSON.getString("curent_price")
                val carOrigin: String = carObjectJSON.getString("car_origin")
                val carSize: String = carObjectJSON.getString("car_size")
                val tankCapacity: String = carObjectJSON.getString("tank_capacity")
                val carEngine: String = carObjectJSON.getString("car_engine")
                val carPower: String = carObjectJSON.getString("car_power")
                val carGear: String = carObjectJSON.getString("car_gear")
                val carVersion =
                    OldCarObject(
                        objectName,
                        image,
                        curentPrice,
                        carOrigin,
                        carSize,
                        tankCapacity,
                        carEngine,
                        carPower,
                        carGear
                    )
                carVersionList.add(carVersion)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return carVersionList
    }

    /**
     * The filtered list replaces mCarList's value, while mAllCar stays complete, so a later call
     * with all zeros restores the full catalogue.
     */
    suspend fun getCarByFilter(brandSelect: Int, priceSelect: Int, typeCar: Int) {
            val listResult = requestSearch(brandSelect, priceSelect, typeCar)
            mCarList.value = listResult
    }

    /**
     * Matching is a case-insensitive substring test on carName. An empty name matches every car
     * because contains("") is true.
     */
    suspend fun getCarByName(name: String) {
        var listResult: MutableList<CarBrand> = mutableListOf()
        for(i in mAllCar) {
            // carName must be non-null, or the !! throws.
            val carName: String = i.carName!!.toLowerCase()
            if(carName.contains(name.toLowerCase())) listResult.add(i)
        }
        mCarList.value = listResult
    }

    suspend fun getOldCarByName(name: String) {
        var listResult: MutableList<ListOldCar> = mutableListOf()
        for(i in mAllOldCar) {
            val carName: String = i.carName!!.toLowerCase()
            if(carName.contains(name.toLowerCase())) listResult.add(i)
        }
        mOldCarList.value = listResult
    }

    /**
     * This uses the same brand and type rules as requestSearch, with no price step, and posts to
     * mOldCarList. Both indices must be valid for their string arrays.
     */
    suspend fun requestSearchOldCar(brandSelect: Int, typeCar: Int) {
        val brandName = context.resources.getStringArray(R.array.car_brand_array)[brandSelect]
        val typeName = context.resources.getStringArray(R.array.car_type_array)[typeCar]

        val carsOfBrand = mutableListOf<ListOldCar>()
        /* Search Car brand*/
        for (i in mAllOldCar) {
            if (brandSelect != 0) {
                if (i.carBrand?.trim() == brandName.trim()) carsOfBrand.add(i)
            } else {
                carsOfBrand.add(i)
            }
        }

        val carsOfType = mutableListOf<ListOldCar>()
        for (i in carsOfBrand) {
            if (typeCar != 0) {
                if (i.carType?.trim() == typeName.trim()) carsOfType.add(i)
            } else {
                carsOfType.add(i)
            }
        }

        mOldCarList.value = carsOfType
    }

    /**
     * This returns mAllCar itself, not a copy, so it always reflects the whole catalogue
     * regardless of active filters.
     */
    fun getAllCarData() :List<CarBrand> {
        return mAllCar
    }

    companion object {

        @Volatile
        private var instance: CarRepository? = null

        /**
         * Double-checked locking on a volatile field creates a single instance. The context from
         * the first call is retained, and later calls ignore their context argument.
         */
        fun getInstance(context: Context): CarRepository =
            instance ?: synchronized(this) {
                instance ?: CarRepository(context).also { instance = it }
            }
    }
}
