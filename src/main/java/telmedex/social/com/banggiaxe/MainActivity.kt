/*
 * Hosts a navigation drawer and one content container whose fragment is swapped on each menu
 * selection. onCreate sets up the toolbar, ads, the navigation icon behaviour, the drawer,
 * preferences and a loading dialog, then shows HomeFragment. Both the navigation icon click and
 * the back button depend on the back stack count: at 1, only the root screen is stacked, so the
 * icon opens the drawer and back asks to quit. The loading methods post to the UI thread, so
 * background code can call them. The interstitial ad object exists only after
 * requestNewInterstitial has run.
 */
package telmedex.social.com.banggiaxe

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.github.programmerr47.navigation.NavigationDefaults
import com.github.programmerr47.navigation.NavigationIconType
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds
import com.google.android.material.navigation.NavigationView
import telmedex.social.com.banggiaxe.utilities.DialogUtil
import telmedex.social.com.banggiaxe.views.customize.dialog.SpotsDialog
import telmedex.social.com.banggiaxe.views.fragment.AlcoholContentFragment
import telmedex.social.com.banggiaxe.views.fragment.BrandFragment
import telmedex.social.com.banggiaxe.views.fragment.HomeFragment
import telmedex.social.com.banggiaxe.views.fragment.LicenseStudyMenuFragment
import telmedex.social.com.banggiaxe.views.fragment.SignFragment

class MainActivity : AppCompatActivity() {

    private var toolbar: Toolbar? = null
    private var mDrawerToggle: ActionBarDrawerToggle? = null
    /**
     * This is read only in onDrawerClosed, where the value 8 selects the alcohol-content title.
     */
    private var mCurrentPosition: Int = 0
    /**
     * Reading this before requestNewInterstitial throws UninitializedPropertyAccessException;
     * check isAdsInitialised first.
     */
    lateinit var mInterstitialAd: InterstitialAd
    lateinit var adRequest: AdRequest
    lateinit var preferences: SharedPreferences
    private var pDialog: AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)

        MobileAds.initialize(applicationContext, resources.getString(R.string.unit_ad_unit_id))
        adRequest = AdRequest.Builder().build()

        // For icon type 0 the drawer icon is used, and for BACK the left arrow. With one stacked
        // entry, popping would empty the container, so the click opens the drawer instead.
        NavigationDefaults.NavigationDefaultsHolder.initDefaults(
            NavigationDefaults()
                .navigationIcon(0, R.drawable.drawer)
                .navigationIcon(NavigationIconType.BACK, R.drawable.arrow_left)
                .navigationIconListener(View.OnClickListener {
                        if (supportFragmentManager.backStackEntryCount == 1) {
                            val drawer: DrawerLayout = findViewById(R.id.drawer_layout)
                            drawer.openDrawer(GravityCompat.START)
                        } else {
                            onBackPressed()
                        }
                }))

        setUpDrawerLayout()
        preferences = getSharedPreferences("BangGiaXe", Context.MODE_PRIVATE)

        pDialog = SpotsDialog.Builder()
            .setContext(this)
            .build()

        // This overload adds the fragment to the back stack, so the home screen counts as entry 1,
        // which the count checks elsewhere rely on.
        changeFragment(HomeFragment(), false)
    }

    /**
     * Always forwards a null bundle, cleanStack false and addStack true, whatever its second
     * argument is.
     */
    fun changeFragment(f: Fragment, cleanStack: Boolean = false) {
        changeFragment(f, null, false, true)
    }

    /**
     * The fragment is replaced by class, so the FragmentManager builds a new instance from
     * f.javaClass with bundle as its arguments. For example, changeFragment(BrandFragment()) shows
     * a fresh BrandFragment, not the instance passed in.
     */
    fun changeFragment(f: Fragment, bundle: Bundle? = null, cleanStack: Boolean = false, addStack: Boolean = true) {
        val transaction = supportFragmentManager.beginTransaction()
        // Clearing pops every entry, including the first, before this transaction is committed.
        if (cleanStack) clearBackStack()
        transaction.setCustomAnimations(
            R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left,
            R.anim.slide_out_right
        )
        transaction.replace(R.id.activity_base_content, f.javaClass, bundle)
        if (addStack) transaction.addToBackStack(f.tag)
        // The drawer is closed here so it does not stay open over the newly shown screen.
        if (findViewById<DrawerLayout>(R.id.drawer_layout).isDrawerOpen(GravityCompat.START)) {
            findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(GravityCompat.START)
        }
        transaction.commit()
    }

    private fun setUpDrawerLayout() {
        val navigationView: NavigationView = findViewById(R.id.nav_view)
        // Returning true marks the item as handled, and unknown ids return false.
        navigationView.setNavigationItemSelectedListener { menuItem ->
            when (menuItem.itemId) {
                R.id.nav_wine -> {
                    changeFragment(AlcoholContentFragment(), false)
                    true
                }
                R.id.nav_brand -> {
                    changeFragment(BrandFragment(), false)
                    true
                }
                R.id.nav_license -> {
                    changeFragment(LicenseStudyMenuFragment(), false)
                    true
                }
                R.id.nav_sign -> {
                    changeFragment(SignFragment(), false)
                    true
                }
                else -> false
            }
        }

        // The title becomes "Menu" while the drawer is open. On close it is reset only when
        // mCurrentPosition is 8, otherwise it is left unchanged.
        mDrawerToggle = object : ActionBarDrawerToggle(
            this,
            findViewById<DrawerLayout>(R.id.drawer_layout),
            R.string.app_name,
            R.string.app_name
        ) {

            override fun onDrawerOpened(drawerView: View) {
                super.onDrawerOpened(drawerView)
                supportActionBar!!.title = "Menu"
                invalidateOptionsMenu()
            }

            override fun onDrawerClosed(view: View) {
                super.onDrawerClosed(view)
                if (mCurrentPosition == 8) {
                    supportActionBar!!.title = resources.getString(R.string.cmn_alcohol_content)
                }
                invalidateOptionsMenu()
            }
        }

        (mDrawerToggle as ActionBarDrawerToggle).isDrawerIndicatorEnabled = true
        // The toggle only receives open and close callbacks once it is registered as a drawer
        // listener.
        findViewById<DrawerLayout>(R.id.drawer_layout).addDrawerListener(mDrawerToggle as ActionBarDrawerToggle)
    }

    /**
     * Popping inclusively to the first entry empties the stack, and this does nothing when the
     * stack is already empty.
     */
    fun clearBackStack() {
        if (supportFragmentManager.backStackEntryCount > 0) {
            val first = supportFragmentManager.getBackStackEntryAt(0)
            supportFragmentManager.popBackStack(first.id, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
    }

    /**
     * The checks run in order: an open drawer is closed first, then a single remaining entry
     * prompts a quit confirmation, and otherwise the top fragment is popped.
     */
    override fun onBackPressed() {
        if (findViewById<DrawerLayout>(R.id.drawer_layout).isDrawerOpen(GravityCompat.START)) {
            findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(GravityCompat.START)
        } else if (supportFragmentManager.backStackEntryCount == 1) {
            DialogUtil.showYesNoDialog(
                this, R.string.msg_confirm_quit_app, R.string.cmn_yes, R.string.cmn_no,
                onOKClick
            )
        } else {
            supportFragmentManager.popBackStack()
        }
    }

    /**
     * The dialog is shown before its message is set. Exceptions are printed rather than thrown,
     * both around posting and inside the posted block.
     */
    fun showLoading(message: String) {
        try {
            runOnUiThread {
                try {
                    if (pDialog != null)
                        pDialog!!.show()
                    if (pDialog != null) pDialog!!.setMessage(message)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * True only after requestNewInterstitial has assigned mInterstitialAd.
     */
    fun isAdsInitialised(): Boolean {
        return ::mInterstitialAd.isInitialized
    }

    /**
     * Works like showLoading(message), but with a fixed Vietnamese loading text.
     */
    fun showLoading() {
        try {
            runOnUiThread {
                try {
                    if (pDialog != null) {
                        pDialog!!.show()
                    }
                    if (pDialog != null) {
                        pDialog!!.setMessage("Đang tải dữ liệu")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Dismissal is posted to the UI thread, so it can follow a showLoading call made from any
     * thread.
     */
    fun hideLoading() {
        runOnUiThread(Runnable {
            try {
                if (pDialog != null) {
                    pDialog!!.dismiss()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
    }

    /**
     * Passed to the quit confirmation in onBackPressed, and finishes the activity when the
     * positive button is chosen.
     */
    var onOKClick: DialogInterface.OnClickListener = DialogInterface.OnClickListener { dialog, which -> finish() }

    /**
     * Each call replaces any earlier ad object with a new one and loads it with the adRequest
     * built in onCreate, so it must not run before onCreate.
     */
    fun requestNewInterstitial() {
        mInterstitialAd = InterstitialAd(this)
        mInterstitialAd.adUnitId = getString(R.string.interstitial_unit_id)
        mInterstitialAd.loadAd(adRequest)
    }
}
