package telmedex.social.com.banggiaxe.repository

import retrofit2.Call
import retrofit2.http.GET

import telmedex.social.com.banggiaxe.model.MotobikeBrand

interface ProjectAPI {
    // 1. Load car information data
    @GET("sample-owner/BangGiaXe/master/CarDataNew.json")
    fun loadCarsInformation(): Call<String>

    // 2. Load motorbike data list
    @GET("sample-owner/Findthe8/master/MotoData.txt")
    fun loadMotoListInformation(): Call<List<MotobikeBrand>>

    // 3. Load old car data list
    @GET("bang-gia-xe-cu/get-full-data.html")
    fun loadOldCarInformation(): Call<String>
}
