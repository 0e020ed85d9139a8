/*
 * Shows one genre's name and header image above a tabbed pager of search result pages. The genre
 * either arrives whole as a serialized extra from start, or is looked up in Bmob by name; if no
 * match comes back, the search screen opens instead and this one closes. Once a genre is known,
 * populateViews builds two parallel lists, tab titles and fragments. The pager adapter indexes
 * both by position, so each tab must be added to both lists in the same order and under the same
 * condition.
 */
package com.telnovan.huangmei.mvvm.genre

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import cn.bmob.v3.BmobQuery
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.FindListener
import com.google.android.material.tabs.TabLayout
import com.telnovan.huangmei.R
import com.telnovan.huangmei.bmob.incrementCount
import com.telnovan.huangmei.framework.BaseActivity
import com.telnovan.huangmei.framework.loadImageWithListener
import com.telnovan.huangmei.mvvm.search.ResCategory
import com.telnovan.huangmei.mvvm.search.ResFragment
import com.telnovan.huangmei.mvvm.search.SearchResActivity
import com.telnovan.huangmei.utils.Channel
import com.telnovan.huangmei.utils.SharedPreferencesUtil
import com.telnovan.huangmei.utils.convertToSimplified
import com.telnovan.huangmei.utils.isChannel
import com.telnovan.huangmei.utils.isChuanInAllOpera
import com.telnovan.huangmei.utils.isReviewingVersion
import com.telnovan.huangmei.utils.showFailureToast

class GenreActivity : BaseActivity() {
	private lateinit var pagerAdapter: SectionsPagerAdapter
	private lateinit var viewPager: ViewPager
	//view of this page
	private lateinit var genreImage: ImageView
	private lateinit var genreNameText: TextView

	//model
	lateinit var genre: Genre
	/**
	 * Tab titles: entry i labels the page at fragments[i].
	 */
	val categories = arrayListOf<ResCategory>()
	val fragments = arrayListOf<Fragment>()
	var genreName = ""

	/**
	 * Looks up the genre by exact name. On an error or an empty result it hands the name to the
	 * search screen and finishes, so the user lands on plain search results rather than an empty
	 * page.
	 */
	private fun loadGenre() {
		showLoading()
		BmobQuery<Genre>().addWhereEqualTo("name", genreName)
			.findObjects(object : FindListener<Genre>() {
				override fun done(
					list: MutableList<Genre>?,
					e: BmobException?
				) {
					hideLoading()
					if (e == null && !list.isNullOrEmpty()) {
						// If several genres share the name, the first one returned is used.
						genre = list[0]
						populateViews()
					} else {
						SearchResActivity.start(ctx, genreName)
						finish()
					}
				}
			})
	}


	private fun populateViews() {
		genreNameText.text = genre.name
		// Image fallback order is banner, then avatar, then thumbnail; e.g. a blank banner with an
		// avatar set shows the avatar.
		var url: String = genre.banner
		if (url.isBlank())
			url = genre.avatar
		if (url.isBlank())
			url = genre.thumbnail
		genreImage.loadImageWithListener(
			url,
			R.drawable.p_header
		)

		//tabs
		categories.add(ResCategory().apply { name = getString(R.string.artist) })
		categories.add(ResCategory().apply { name = getString(R.string.opera) })
		// The news tab appears only on the GOOGLE channel with the preference flag set; this test
		// must match the one guarding the news fragment below.
		if (isChannel(this, Channel.GOOGLE)) {
			if (SharedPreferencesUtil.getBoolean("should_search_news")) {
				categories.add(ResCategory().apply { name = getString(R.string.news) })
			}
		}
		// The video tab's condition is repeated for its fragment; if the two drift apart, titles
		// and pages go out of step.
		if (isChuanInAllOpera() && !isReviewingVersion(ctx) && SharedPreferencesUtil.getInt("should_show_videos") > 0) {
			categories.add(ResCategory().apply { name = getString(R.string.video) })
		}
		//fragments
		fragments.add(
			ResFragment.create2(
				genre.name,
				"artist"
			)
		)
		fragments.add(
			ResFragment.create2(
				genre.name,
				"operaByGenre"
			)
		)
		if (isChannel(this, Channel.GOOGLE)) {
			if (SharedPreferencesUtil.getBoolean("should_search_news")) {
				fragments.add(
					ResFragment.create2(
						genre.name,
						"news"
					)
				)
			}
		}
		if (isChuanInAllOpera() && !isReviewingVersion(ctx) && SharedPreferencesUtil.getInt("should_show_videos") > 0) {
			fragments.add(
				ResFragment.create2(
					genre.name,
					"video"
				)
			)
		}
		pagerAdapter = SectionsPagerAdapter(supportFragmentManager)
		viewPager.adapter = pagerAdapter
		findViewById<TabLayout>(R.id.tabs).setupWithViewPager(viewPager)
		// Keeps every page alive after it is first built; e.g. four tabs give a limit of 3, two
		// tabs give 1.
		viewPager.offscreenPageLimit = fragments.size - 1
		genre.incrementCount()
	}

	companion object {
		/**
		 * Both extras are always written: the genre may be null, and the name is converted to
		 * simplified characters before it is sent.
		 */
		fun start(ctx: Context, name: String = "", genre: Genre? = null) {
			val intent = Intent(
				ctx,
				GenreActivity::class.java
			)
			intent.putExtra("Genre", genre)
			intent.putExtra("name", name.convertToSimplified())
			ctx.startActivity(
				intent
			)
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		transparentStatusBarFullScreen()
		setContentView(R.layout.activity_genre)
		viewPager = findViewById(R.id.view_pager)
		genreImage = findViewById(R.id.iv_genre)
		genreNameText = findViewById(R.id.tv_genre_name)
		setSupportActionBar(findViewById(R.id.toolbar))
		supportActionBar?.setDisplayHomeAsUpEnabled(true)

		// A passed Genre takes precedence and skips the network lookup; the name is used only when
		// no Genre was given.
		val g: Genre? = intent.getSerializableExtra("Genre") as Genre?
		if (g != null) {
			genre = g
			populateViews()
		} else {
			val name: String? = intent.getStringExtra("name")
			if (name != null) {
				genreName = name
				// Shows the requested name at once, before the query returns.
				genreNameText.text = genreName
				loadGenre()
			} else {
				showFailureToast()
				finish()
			}
		}
	}

	/**
	 * Every menu item, including the Up arrow, closes the screen.
	 */
	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		finish()
		return super.onOptionsItemSelected(item)
	}

	/**
	 * A [FragmentPagerAdapter] that returns a fragment corresponding to
	 * one of the sections/tabs/pages.
	 */
	inner class SectionsPagerAdapter(fm: FragmentManager) :
		FragmentPagerAdapter(fm) {

		/**
		 * Position indexes fragments, while getPageTitle indexes categories, so both lists must
		 * stay the same length.
		 */
		override fun getItem(position: Int): Fragment {
			return fragments[position]
		}

		override fun getCount(): Int {
			return fragments.size
		}

		override fun getPageTitle(position: Int): CharSequence? {
			return categories[position].name
		}
	}
}
