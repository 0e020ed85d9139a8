/*
 * Shows a vertical list of genres fetched from Bmob, with the most highly ordered first. The
 * adapter is bound to the genres list itself, so loadGenres fills that same list and then notifies
 * the adapter. Tapping a row passes the whole Genre to GenreActivity, which therefore needs no
 * second lookup.
 */
package com.telnovan.huangmei.mvvm.genre

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.bmob.v3.BmobQuery
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.FindListener
import com.chad.library.adapter.base.animation.SlideInBottomAnimation
import com.telnovan.huangmei.R
import com.telnovan.huangmei.framework.BaseActivity
import com.telnovan.huangmei.framework.ToolbarRoller
import com.telnovan.huangmei.mvvm.SimpleBrvahAdapter
import com.telnovan.huangmei.utils.convertByLanguage

class GenreListActivity : BaseActivity() {
	private lateinit var recyclerView: RecyclerView
	lateinit var adapter: SimpleBrvahAdapter
	/**
	 * This same instance is handed to the adapter, so it is changed in place; the private setter
	 * stops outside code from replacing it.
	 */
	var genres = arrayListOf<Genre>()
		private set
	override fun onCreate(savedInstanceState: Bundle?) {
		transparentNavigationbar()
		super.onCreate(savedInstanceState)

		setContentView(R.layout.activity_genre_list)
		recyclerView = findViewById(R.id.rv)
		window.statusBarColor = ContextCompat.getColor(mContext, R.color.transparent)
		setSupportActionBar(findViewById(R.id.toolbar))
		supportActionBar?.setDisplayHomeAsUpEnabled(true)
		title = getString(R.string.top_genre)
		adapter = SimpleBrvahAdapter(
			R.layout.item_genre,
			genres
		)
		recyclerView.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
		recyclerView.adapter = adapter
		recyclerView.setHasFixedSize(true)
		adapter.openLoadAnimation(SlideInBottomAnimation())
		// Position maps straight into genres because the adapter shows that list unchanged.
		adapter.setOnItemClickListener { _, _, position ->
			GenreActivity.start(ctx, genre = genres[position])
		}
		ToolbarRoller().attachTouchListener(
			findViewById(
				R.id.toolbar
			), recyclerView
		)
		showLoading()
		loadGenres()
	}

	/**
	 * Fetches genres that are not deleted and have an avatar, sorted by order in descending order.
	 * Each name is converted for the current language before it is added. On an error or an empty
	 * result the list stays empty; only the loading indicator is hidden.
	 */
	private fun loadGenres() {
		BmobQuery<Genre>()
			.addWhereEqualTo("isDeleted", false)
			.addWhereExists("avatar")
			.order("-order")
			.findObjects(object : FindListener<Genre>() {
				override fun done(list: MutableList<Genre>?, ex: BmobException?) {
					hideLoading()
					if (!list.isNullOrEmpty() && ex == null) {
						genres.addAll(list.onEach {
							it.name = convertByLanguage(it.name)
						})
						adapter.notifyDataSetChanged()
					}
				}
			})
	}

	/**
	 * Every menu item, including the Up arrow, closes the screen.
	 */
	override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
		finish()
		return super.onOptionsItemSelected(menuItem)
	}

	companion object {
		fun start(ctx: Context) {
			ctx.startActivity(
				Intent(
					ctx,
					GenreListActivity::class.java
				)
			)
		}
	}
}
