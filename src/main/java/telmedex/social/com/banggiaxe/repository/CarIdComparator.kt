/*
 * Orders CarBrand values ascending by carId parsed as an Int; a null carId fails at !! and
 * non-numeric text fails at toInt.
 */
package telmedex.social.com.banggiaxe.repository

import java.util.Comparator

import telmedex.social.com.banggiaxe.model.CarBrand

class CarIdComparator : Comparator<CarBrand>{
    override fun compare(o1: CarBrand, o2: CarBrand): Int {
        if(o1.carId!!.toInt() > o2.carId!!.toInt())
            return 1
        if(o1.carId!!.toInt() == o2.carId!!.toInt())
            return 0
        return -1
    }

}
