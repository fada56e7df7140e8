/*
 * Lets the user edit one of nine watermark layouts, then renders the chosen layout to a bitmap
 * that is handed back through ThisUtils.currentWatermark. The "type" extra picks an initDataN
 * builder. That builder fills a list with the shared WatermarkModel fields, records each row's
 * adapter position, and shows the matching container. It wires row taps to pickers or input
 * dialogs and iv_item taps to visibility toggles. Each picker writes its value into the shared
 * model, refreshes that row by the stored position, and copies the text into the views of all nine
 * layouts, each with its own format. Once location permission is granted, hasPermission fills the
 * coordinates at once and fills the address later from a background Geocoder lookup.
 */
package com.camera.three.xiangji.activity

import android.Manifest
import android.graphics.Color
import android.graphics.Typeface
import android.location.Geocoder
import android.location.LocationManager
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator

import com.camera.three.xiangji.R
import com.camera.three.xiangji.ad.AdActivity
import com.camera.three.xiangji.adapter.WatermarkEditorAdapter
import com.camera.three.xiangji.entity.WatermarkModel
import com.camera.three.xiangji.util.ImageUtils
import com.camera.three.xiangji.util.MyPermissionsUtils
import com.camera.three.xiangji.util.ThisUtils
import com.camera.three.xiangji.view.InputDialog
import com.github.gzuliyujiang.wheelpicker.DatePicker
import com.github.gzuliyujiang.wheelpicker.OptionPicker
import com.github.gzuliyujiang.wheelpicker.TimePicker
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity
import com.github.gzuliyujiang.wheelpicker.entity.TimeEntity
import com.hjq.permissions.XXPermissions
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.util.QMUIKeyboardHelper
import kotlinx.android.synthetic.main.activity_watermark_editor.*

import java.util.Calendar
import kotlin.concurrent.thread

class WatermarkEditorActivity : AdActivity() {
    /**
     * Layout selector read from the "type" extra. init maps 1 to 8 onto initData1 to initData8 and
     * sends every other value to initData0. adCloseCallBack snapshots only for values 0 to 8.
     */
    private var type = 0
    /**
     * The pickers are built on their first use and then kept. Their listeners are registered once
     * and each later tap reuses the same picker.
     */
    private var timePicker: TimePicker? = null
    private var datePicker: DatePicker? = null
    private var weatherPicker: OptionPicker? = null
    private var temperaturePicker: OptionPicker? = null
    /**
     * Both are captured once, when the activity is created. They give the first texts and the
     * pickers' default selection, and nothing writes back to them. Picked values go only into
     * timeModel and dateModel.
     */
    private val timeEntity = TimeEntity.now()
    private val dateEntity = DateEntity.today()

    /**
     * These model fields are shared by every initData variant. Whichever variant runs puts the
     * same instances into its list. Pickers and setAddr can then update a row through the field
     * and refresh it by the field's position.
     */
    private var timeModel = WatermarkModel("时间")
    private var dateModel = WatermarkModel("日期")
    private var addrModel = WatermarkModel("地址", "未知")
    /**
     * Holds "longitude,latitude" once hasPermission finds a location. Rows that show it are edited
     * through addrPicker, which changes only the address.
     */
    private var tudeModel = WatermarkModel("经纬度", "未知")
    private var weatherModel = WatermarkModel("天气", "晴")
    private var temperatureModel = WatermarkModel("温度", "28℃")

    /**
     * Assigned in init before the initData call. Every initData sets its click listener, so a
     * later assignment would throw on the uninitialized lateinit.
     */
    private lateinit var sureBtn: QMUIAlphaImageButton

    /**
     * Stays null until init's when returns. Pickers and hasPermission reach it with ?. for that
     * reason.
     */
    private var mAdapter: WatermarkEditorAdapter? = null
    private var pickerLocation = false
    override fun getContentViewId(): Int {
        return R.layout.activity_watermark_editor
    }

    override fun isStatusTextBlack(): Boolean {
        return true
    }

    /**
     * The order matters. The top bar and sureBtn come first, then the adapter and its
     * RecyclerView, and only then the permission request. hasPermission can then refresh rows of
     * an adapter that already exists.
     */
    override fun init() {
        topBar.setTitle("水印编辑").setTextColor(Color.BLACK)
        val back = topBar.addLeftBackImageButton()
        back.setColorFilter(Color.parseColor("#7FBCFC"))
        back.setOnClickListener { finish() }
        sureBtn = topBar.addRightImageButton(R.mipmap.ic_watermark_sure, R.id.top_bar_right_image)
        sureBtn.scaleType = ImageView.ScaleType.CENTER_INSIDE
        type = intent.getIntExtra("type", type)
        // Each branch both builds the adapter and fills the layout container that belongs to it.
        // After this, the row positions stored in the shared models match this adapter.
        mAdapter = when (type) {
            1 -> {
                initData1()
            }
            2 -> {
                initData2()
            }
            3 -> {
                initData3()
            }
            4 -> {
                initData4()
            }
            5 -> {
                initData5()
            }
            6 -> {
                initData6()
            }
            7 -> {
                initData7()
            }
            8 -> {
                initData8()
            }
            else -> {
                initData0()
            }
        }
        recycler_watermark_editor.layoutManager = LinearLayoutManager(this)
        recycler_watermark_editor.adapter = mAdapter
        (recycler_watermark_editor.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        // Asks for coarse and fine location together. The callback fills coordinates and address
        // from the last known location.
        MyPermissionsUtils.requestPermissionsTurn(this, {
            hasPermission()
        }, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
    }

    /**
     * Checks both location permissions again after the base-class hook. If both are now granted it
     * repeats the fill-in, so grants made outside the first request still take effect.
     */
    override fun turnSystemPermissionBack() {
        super.turnSystemPermissionBack()
        if (XXPermissions.isGranted(this, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)){
            hasPermission()
        }
    }

    /**
     * Formats the time as two-digit hour and minute, so hour 9 and minute 5 give "09:05". The
     * caller passes list.size before adding the model, which makes the position equal to the index
     * the row will take.
     */
    private fun initTimeModel(position: Int) {
        timeModel.des = get02dStr(timeEntity.hour) + ":" + get02dStr(timeEntity.minute)
        timeModel.position = position
    }

    private fun initDateModel(position: Int) {
        // Pads the month and day to two digits, so month 3 and day 7 give the year followed by
        // 年03月07日. Other layouts reformat the date from dateEntity rather than from this text.
        dateModel.des = dateEntity.year.toString() + "年" + get02dStr(dateEntity.month) + "月" + get02dStr(dateEntity.day) + "日"
        dateModel.position = position
    }

    /**
     * Rows are time 0, date 1 and address 2. Both listeners' when branches and the list[n] reads
     * below depend on this order.
     */
    private fun initData0(): WatermarkEditorAdapter {
        val list = ArrayList<WatermarkModel>()
        initTimeModel(list.size)
        list.add(timeModel)
        initDateModel(list.size)
        list.add(dateModel)

        addrModel.position = list.size
        list.add(addrModel)
        val adapter = WatermarkEditorAdapter(list)
        // Registers the row's iv_item view as the child-click target. The visibility-toggle
        // listener below fires only for taps on that view.
        adapter.addChildClickViewIds(R.id.iv_item)
        adapter.setOnItemChildClickListener { _, _, position ->
            val item = adapter.getItem(position)
            // Flips the model's isOpen flag and mirrors it onto the overlay text view.
            // notifyItemChanged then redraws the row so its icon follows the flag.
            item.isOpen = !item.isOpen
            when (position) {
                0 -> tv_time1.visibility = if (item.isOpen) View.VISIBLE else View.GONE
                1 -> tv_date1.visibility = if (item.isOpen) View.VISIBLE else View.GONE
                2 -> tv_addr1.visibility = if (item.isOpen) View.VISIBLE else View.GONE
            }
            adapter.notifyItemChanged(position)
        }
        // A tap on the row body, not on iv_item, opens the editor for that row's value.
        adapter.setOnItemClickListener { _, _, position ->
            when (position) {
                0 -> timePicker()

                1 -> datePicker()

                2 -> addrPicker()
            }
        }
        // Shows this variant's container and seeds its texts from the freshly built rows.
        ll_watermark_editor1.visibility = VISIBLE
        tv_time1.text = list[0].des
        tv_date1.text = list[1].des
        tv_addr1.text = list[2].des
        // The confirm button only starts showVideoAd. The bitmap is taken later, in
        // adCloseCallBack.
        sureBtn.setOnClickListener { showVideoAd() }
        return adapter
    }

    /**
     * Type n captures ll_watermark_editorN+1, the container that initDataN made visible. For
     * example, type 0 captures container 1 and type 8 captures container 9. A type outside 0 to 8
     * leaves currentWatermark as it was. The activity then reports RESULT_OK and finishes.
     */
    override fun adCloseCallBack() {
        super.adCloseCallBack()
        when (type) {
            0 -> {
                ThisUtils.currentWatermark = ImageUtils.getViewBitmap(ll_watermark_editor1)
            }
            1 -> {
                ThisUtils.currentWatermark = ImageUtils.getViewBitmap(ll_watermark_editor2)
            }
            2 -> {
                ThisUtils.currentWatermark = ImageUtils.getViewBitmap(ll_watermark_editor3)
            }
            3 -> {
                ThisUtils.currentWatermark = ImageUtils.getViewBitmap(ll_watermark_editor4)
            }
            4 -> {
                ThisUtils.currentWatermark = ImageUtils.getViewBitmap(ll_watermark_editor5)
            }
            5 -> {
                ThisUtils.currentWatermark = ImageUtils.getViewBitmap(ll_watermark_editor6)
            }
            6 -> {
                ThisUtils.currentWatermark = ImageUtils.getViewBitmap(ll_watermark_editor7)
            }
            7 -> {
                ThisUtils.currentWatermark = ImageUtils.getViewBitmap(ll_watermark_editor8)
            }
            8 -> {
                ThisUtils.currentWatermark = ImageUtils.getViewBitmap(ll_watermark_editor9)
            }
        }
        setResult(RESULT_OK)
        finish()
    }

    /**
     * Rows are time 0, date 1, weather 2, temperature 3 and address 4. Weather and temperature
     * rows exist only in this variant, which is why their pickers write only to tv_weather2 and
     * tv_temperature2.
     */
    private fun initData1(): WatermarkEditorAdapter {
        val list = ArrayList<WatermarkModel>()
        initTimeModel(list.size)
        list.add(timeModel)
        initDateModel(list.size)
        list.add(dateModel)

        weatherModel.position = list.size
        list.add(weatherModel)
        temperatureModel.position = list.size
        list.add(temperatureModel)
        addrModel.position = list.size
        list.add(addrModel)

        val adapter = WatermarkEditorAdapter(list)
        adapter.addChildClickViewIds(R.id.iv_item)
        adapter.setOnItemChildClickListener { _, _, position ->
            val item = adapter.getItem(position)
            item.isOpen = !item.isOpen
            when (position) {
                0 -> tv_time2.visibility = if (item.isOpen) View.VISIBLE else View.GONE
                1 -> {
                    // The date row controls both the date and the weekday views. Hiding it removes
                    // both lines.
                    tv_date2.visibility = if (item.isOpen) View.VISIBLE else View.GONE
                    tv_week2.visibility = if (item.isOpen) View.VISIBLE else View.GONE
                }
                2 -> tv_weather2.visibility = if (item.isOpen) View.VISIBLE else View.GONE
                3 -> tv_temperature2.visibility = if (item.isOpen) View.VISIBLE else View.GONE
                4 -> tv_addr2.visibility = if (item.isOpen) View.VISIBLE else View.GONE
            }
            adapter.notifyItemChanged(position)
        }
        adapter.setOnItemClickListener { _, _, position ->
            when (position) {
                0 -> timePicker()

                1 -> datePicker()

                2 -> weatherPicker()
                3 -> temperaturePicker()
                4 -> addrPicker()
            }
        }
        ll_watermark_editor2.visibility = View.VISIBLE
        tv_time2.text = list[0].des
        // This layout uses dashes, so month 3 and day 7 give year-03-07. The same expression is
        // repeated in datePicker's listener.
        tv_date2.text = (dateEntity.year.toString() + "-" + get02dStr(dateEntity.month) + "-" + get02dStr(
            dateEntity.day
        ))
        // The month is passed as month - 1, exactly as in datePicker's listener. The two calls
        // must stay in step or the weekday shown will differ after a pick.
        tv_week2.text = ThisUtils.getWeek(dateEntity.year, dateEntity.month - 1, dateEntity.day)
        tv_weather2.text = list[2].des
        tv_temperature2.text = list[3].des
        tv_addr2.text = list[4].des
        sureBtn.setOnClickListener { showVideoAd() }
        return adapter
    }

    /**
     * Same rows and positions as initData0, but it fills container 3 and gives the time and date
     * their own asset fonts.
     */
    private fun initData2(): WatermarkEditorAdapter {
        val list = ArrayList<WatermarkModel>()
        initTimeModel(list.size)
        list.add(timeModel)
        initDateModel(list.size)
        list.add(dateModel)

        addrModel.position = list.size
        list.add(addrModel)
        val adapter = WatermarkEditorAdapter(list)
        adapter.addChildClickViewIds(R.id.iv_item)
        adapter.setOnItemChildClickListener { _, _, position ->
            val item = adapter.getItem(position)
            item.isOpen = !item.isOpen
            when (position) {
                0 -> tv_time3.visibility = if (item.isOpen) View.VISIBLE else GONE
                1 -> {
                    tv_date3.visibility = if (item.isOpen) View.VISIBLE else View.GONE
                    tv_week3.visibility = if (item.isOpen) View.VISIBLE else View.GONE
                }
                2 -> tv_addr3.visibility = if (item.isOpen) View.VISIBLE else View.GONE
            }
            adapter.notifyItemChanged(position)
        }
        adapter.setOnItemClickListener { _, _, position ->
            when (position) {
                0 -> timePicker()

                1 -> datePicker()

                2 -> addrPicker()
            }
        }
        ll_watermark_editor3.visibility = View.VISIBLE
        // Loads the font files from the app's assets each time this variant is built. The
        // typefaces are not cached.
        tv_time3.typeface = Typeface.createFromAsset(assets, "fonts/fonts01.ttf")
        tv_time3.text = list[0].des
        tv_date3.typeface = Typeface.createFromAsset(assets, "fonts/fonts02.ttf")
        tv_date3.text = (dateEntity.year.toString() + "." + get02dStr(dateEntity.month) + "." + get02dStr(
            dateEntity.day
        ))
        tv_week3.text = ThisUtils.getWeek(dateEntity.year, dateEntity.month - 1, dateEntity.day)
        tv_addr3.text = list[2].des
        sureBtn.setOnClickListener { showVideoAd() }
        return adapter
    }

    /**
     * Has no time row, so the rows are date 0, address 1 and coordinates 2. timePicker cannot be
     * reached from this variant. timeModel is not in the list, so its position is not set here.
     */
    private fun initData3(): WatermarkEditorAdapter {
        val list = ArrayList<WatermarkModel>()

        initDateModel(list.size)
        list.add(dateModel)
        addrModel.position = list.size
        list.add(addrModel)
        tudeModel.position = list.size
        list.add(tudeModel)
        val adapter = WatermarkEditorAdapter(list)
        adapter.addChildClickViewIds(R.id.iv_item)
        adapter.setOnItemChildClickListener { _, _, position ->
            val item = adapter.getItem(position)
            item.isOpen = !item.isOpen
            when (position) {
                0 -> tv_date4.visibility = if (item.isOpen) View.VISIBLE else GONE
                1 -> tv_addr4.visibility = if (item.isOpen) View.VISIBLE else GONE
                2 -> tv_tude4.visibility = if (item.isOpen) View.VISIBLE else GONE
            }
            adapter.notifyItemChanged(position)
        }
        adapter.setOnItemClickListener { _, _, position ->
            when (position) {
                0 -> datePicker()

                1 -> addrPicker()
                // The coordinates row opens the address dialog. Coordinates themselves change only
                // through hasPermission.
                2 -> addrPicker()
            }
        }
        ll_watermark_editor4.visibility = View.VISIBLE
        tv_date4.text = (dateEntity.year.toString() + "." + get02dStr(dateEntity.month) + "." + get02dStr(
            dateEntity.day
        ))
        tv_addr4.text = list[1].des
        tv_tude4.text = list[2].des
        sureBtn.setOnClickListener { showVideoAd() }
        return adapter
    }

    /**
     * Rows are time 0, date 1, custom content 2 and address 3. The content row is a fresh model,
     * not a field, so only adapter.getItem reaches it.
     */
    private fun initData4(): WatermarkEditorAdapter {
        val list = ArrayList<WatermarkModel>()
        initTimeModel(list.size)
        list.add(timeModel)
        initDateModel(list.size)
        list.add(dateModel)
        list.add(WatermarkModel("内容", "自定义内容", list.size))
        addrModel.position = list.size
        list.add(addrModel)
        val adapter = WatermarkEditorAdapter(list)
        adapter.addChildClickViewIds(R.id.iv_item)
        adapter.setOnItemChildClickListener { _, _, position ->
            val item = adapter.getItem(position)
            item.isOpen = !item.isOpen
            when (position) {
                0 -> tv_time5.visibility = if (item.isOpen) VISIBLE else GONE
                1 -> {
                    tv_date5.visibility = if (item.isOpen) View.VISIBLE else View.GONE
                    // When the date line is hidden, the time line takes the prefix so the label is
                    // still shown. When the date line is visible, it carries the prefix itself.
                    // timePicker reads tv_date5's visibility to follow the same rule.
                    if (tv_date5.visibility == GONE) {
                        tv_time5.text = "拍摄时间：" + timeModel.des
                    } else {
                        tv_time5.text = timeModel.des
                    }
                }
                2 -> tv_content5.visibility = if (item.isOpen) VISIBLE else GONE
                3 -> tv_addr5.visibility = if (item.isOpen) View.VISIBLE else View.GONE
            }
            adapter.notifyItemChanged(position)
        }
        adapter.setOnItemClickListener { _, _, position ->
            when (position) {
                0 -> timePicker()
                1 -> {
                    datePicker()
                }
                // Empty input keeps the dialog open and shows an error tip. Otherwise the keyboard
                // is hidden, the dialog is dismissed, the row's des is replaced and refreshed, and
                // the text goes to tv_content5.
                2 -> InputDialog(this).setDialogTitle("内容").setDialogHint("请输入自定义内容")
                    .setDialogContent(adapter.getItem(position).des).setOnSureListener { dialog, content ->
                        if (content.isEmpty()) {
                            showErrorTip(topBar, "自定义内容不能为空！")
                        } else {
                            QMUIKeyboardHelper.hideKeyboard(topBar)
                            dialog.dismiss()
                            adapter.getItem(position).des = content
                            adapter.notifyItemChanged(position)
                            tv_content5.text = content
                        }
                    }.show()
                3 -> addrPicker()
            }
        }
        ll_watermark_editor5.visibility = View.VISIBLE
        tv_time5.text = list[0].des
        // The date line starts out visible, so it carries the prefix and the time line is left
        // bare.
        tv_date5.text =
            ("拍摄时间：" + dateEntity.year.toString() + "-" + get02dStr(dateEntity.month) + "-" + get02dStr(dateEntity.day))
        tv_content5.text = list[2].des
        tv_addr5.text = "工作地点：" + list[3].des
        sureBtn.setOnClickListener { showVideoAd() }
        return adapter
    }

    /**
     * Same rows as initData4. Here the date line shows dateModel's own year-month-day text after a
     * prefix. The time line never takes a prefix.
     */
    private fun initData5(): WatermarkEditorAdapter {
        val list = ArrayList<WatermarkModel>()
        initTimeModel(list.size)
        list.add(timeModel)
        initDateModel(list.size)
        list.add(dateModel)
        list.add(WatermarkModel("内容", "自定义内容", list.size))
        addrModel.position = list.size
        list.add(addrModel)
        val adapter = WatermarkEditorAdapter(list)
        adapter.addChildClickViewIds(R.id.iv_item)
        adapter.setOnItemChildClickListener { _, _, position ->
            val item = adapter.getItem(position)
            item.isOpen = !item.isOpen
            when (position) {
                0 -> tv_time6.visibility = if (item.isOpen) VISIBLE else GONE
                1 -> tv_date6.visibility = if (item.isOpen) VISIBLE else GONE
                2 -> tv_content6.visibility = if (item.isOpen) VISIBLE else GONE
                3 -> tv_addr6.visibility = if (item.isOpen) View.VISIBLE else View.GONE
            }
            adapter.notifyItemChanged(position)
        }
        adapter.setOnItemClickListener { _, _, position ->
            when (position) {
                0 -> timePicker()
                1 -> {
                    datePicker()
                }
                2 -> InputDialog(this).setDialogTitle("内容").setDialogHint("请输入自定义内容")
                    .setDialogContent(adapter.getItem(position).des).setOnSureListener { dialog, content ->
                        if (content.isEmpty()) {
                            showErrorTip(topBar, "自定义内容不能为空！")
                        } else {
                            QMUIKeyboardHelper.hideKeyboard(topBar)
                            dialog.dismiss()
                            adapter.getItem(position).des = content
                            adapter.notifyItemChanged(position)
                            tv_content6.text = content
                        }
                    }.show()
                3 -> addrPicker()
            }
        }
        ll_watermark_editor6.visibility = View.VISIBLE
        tv_time6.text = list[0].des
        tv_date6.text = ("时间：" + list[1].des)
        tv_content6.text = list[2].des
        tv_addr6.text = ("地点：" + list[3].des)
        sureBtn.setOnClickListener { showVideoAd() }
        return adapter
    }

    /**
     * Rows are time 0, date 1, address 2 and coordinates 3. The date toggle switches the time
     * prefix in the same way as initData4.
     */
    private fun initData6(): WatermarkEditorAdapter {
        val list = ArrayList<WatermarkModel>()
        initTimeModel(list.size)
        list.add(timeModel)
        initDateModel(list.size)
        list.add(dateModel)
        addrModel.position = list.size
        list.add(addrModel)
        tudeModel.position = list.size
        list.add(tudeModel)
        val adapter = WatermarkEditorAdapter(list)
        adapter.addChildClickViewIds(R.id.iv_item)
        adapter.setOnItemChildClickListener { _, _, position ->
            val item = adapter.getItem(position)
            item.isOpen = !item.isOpen
            when (position) {
                0 -> tv_time7.visibility = if (item.isOpen) VISIBLE else GONE
                1 -> {
                    tv_date7.visibility = if (item.isOpen) View.VISIBLE else View.GONE
                    if (tv_date7.visibility == GONE) {
                        tv_time7.text = "拍摄时间：" + timeModel.des
                    } else {
                        tv_time7.text = timeModel.des
                    }
                }
                2 -> tv_addr7.visibility = if (item.isOpen) VISIBLE else GONE
                3 -> {
                    // Longitude and latitude share one row, so both lines are toggled together.
                    tv_longitude7.visibility = if (item.isOpen) VISIBLE else GONE
                    tv_latitude7.visibility = if (item.isOpen) VISIBLE else GONE
                }
            }
            adapter.notifyItemChanged(position)
        }
        adapter.setOnItemClickListener { _, _, position ->
            when (position) {
                0 -> timePicker()

                1 -> datePicker()

                2 -> addrPicker()
                3 -> addrPicker()
            }
        }
        ll_watermark_editor7.visibility = View.VISIBLE
        tv_time7.text = list[0].des
        tv_date7.text = ("拍摄时间：" + dateEntity.year.toString() + "." + get02dStr(dateEntity.month) + "." + get02dStr(
            dateEntity.day
        ))
        tv_addr7.text = ("工作地点：" + list[2].des)
        // Both lines first show the whole coordinate text of list[3]. hasPermission later replaces
        // them with separate longitude and latitude values.
        tv_longitude7.text = ("经度：" + list[3].des)
        tv_latitude7.text = ("纬度：" + list[3].des)
        sureBtn.setOnClickListener { showVideoAd() }
        return adapter
    }

    /**
     * Rows are time 0, date 1, company 2, address 3 and coordinates 4. The company row is a fresh
     * model with a placeholder value.
     */
    private fun initData7(): WatermarkEditorAdapter {
        val list = ArrayList<WatermarkModel>()
        initTimeModel(list.size)
        list.add(timeModel)
        initDateModel(list.size)
        list.add(dateModel)
        list.add(WatermarkModel("公司名称", "******", list.size))
        addrModel.position = list.size
        list.add(addrModel)
        tudeModel.position = list.size
        list.add(tudeModel)
        val adapter = WatermarkEditorAdapter(list)
        adapter.addChildClickViewIds(R.id.iv_item)
        adapter.setOnItemChildClickListener { _, _, position ->
            val item = adapter.getItem(position)
            item.isOpen = !item.isOpen
            when (position) {
                0 -> tv_time8.visibility = if (item.isOpen) VISIBLE else GONE
                1 -> {
                    tv_date8.visibility = if (item.isOpen) View.VISIBLE else View.GONE
                    if (tv_date8.visibility == GONE) {
                        tv_time8.text = "拍摄时间：" + timeModel.des
                    } else {
                        tv_time8.text = timeModel.des
                    }
                }
                2 -> tv_company8.visibility = if (item.isOpen) VISIBLE else GONE
                3 -> tv_addr8.visibility = if (item.isOpen) View.VISIBLE else View.GONE
                4 -> {
                    tv_longitude8.visibility = if (item.isOpen) VISIBLE else GONE
                    tv_latitude8.visibility = if (item.isOpen) VISIBLE else GONE
                }
            }
            adapter.notifyItemChanged(position)
        }
        adapter.setOnItemClickListener { _, _, position ->
            when (position) {
                0 -> timePicker()

                1 -> datePicker()

                2 -> InputDialog(this).setDialogTitle("公司名称").setDialogHint("请输入公司名称")
                    .setDialogContent(adapter.getItem(position).des).setOnSureListener { dialog, content ->
                        if (content.isEmpty()) {
                            showErrorTip(topBar, "公司名称不能为空！")
                        } else {
                            QMUIKeyboardHelper.hideKeyboard(topBar)
                            dialog.dismiss()
                            adapter.getItem(position).des = content
                            adapter.notifyItemChanged(position)
                            // Rebuilds the line from the row's title and new value, in the same
                            // form as the initial text set below.
                            tv_company8.text = adapter.getItem(position).title + "：" + adapter.getItem(position).des
                        }
                    }.show()
                3 -> addrPicker()
                4 -> addrPicker()
            }
        }
        ll_watermark_editor8.visibility = View.VISIBLE
        tv_time8.text = list[0].des
        tv_date8.text = ("拍摄时间：" + dateEntity.year.toString() + "." + get02dStr(dateEntity.month) + "." + get02dStr(
            dateEntity.day
        ))
        tv_company8.text = list[2].title + "：" + list[2].des
        tv_addr8.text = ("工程地点：" + list[3].des)
        tv_longitude8.text = ("经度：" + list[4].des)
        tv_latitude8.text = ("纬度：" + list[4].des)
        sureBtn.setOnClickListener { showVideoAd() }
        return adapter
    }

    /**
     * Same rows as initData0. This layout uses the plain date format of dateModel.
     */
    private fun initData8(): WatermarkEditorAdapter {
        val list = ArrayList<WatermarkModel>()
        initTimeModel(list.size)
        list.add(timeModel)
        initDateModel(list.size)
        list.add(dateModel)

        addrModel.position = list.size
        list.add(addrModel)
        val adapter = WatermarkEditorAdapter(list)
        adapter.addChildClickViewIds(R.id.iv_item)
        adapter.setOnItemChildClickListener { _, _, position ->
            val item = adapter.getItem(position)
            item.isOpen = !item.isOpen
            when (position) {
                0 -> tv_time9.visibility = if (item.isOpen) View.VISIBLE else GONE
                1 -> {
                    tv_date9.visibility = if (item.isOpen) View.VISIBLE else View.GONE
                }
                2 -> tv_addr9.visibility = if (item.isOpen) View.VISIBLE else View.GONE
            }
            adapter.notifyItemChanged(position)
        }
        adapter.setOnItemClickListener { _, _, position ->
            when (position) {
                0 -> timePicker()

                1 -> datePicker()

                2 -> addrPicker()
            }
        }
        ll_watermark_editor9.visibility = View.VISIBLE
        tv_time9.text = list[0].des
        tv_date9.text = list[1].des
        tv_addr9.text = list[2].des
        sureBtn.setOnClickListener { showVideoAd() }
        return adapter
    }

    /**
     * Creates the picker on the first call only. The listener writes the picked time into
     * timeModel, refreshes its row, and updates the time view of every layout.
     */
    private fun timePicker() {
        if (timePicker == null) {
            timePicker = TimePicker(this)
            val picker = timePicker
            picker!!.setTitle("时间")
            picker.wheelLayout.setTimeMode(0)
            picker.wheelLayout.setTimeLabel("时", "分", "")
            // No start or end limit is set. The default selection is the time captured when the
            // activity was created.
            picker.wheelLayout.setRange(null, null, timeEntity)
            // The third value, seconds, is ignored. The text always uses the "HH:mm" form.
            picker.setOnTimePickedListener { hour: Int, minute: Int, _: Int ->
                timeModel.des = get02dStr(hour) + ":" + get02dStr(minute)
                mAdapter?.notifyItemChanged(timeModel.position)
                // Every layout's time view is written, not just the visible one. All nine containers
                // exist in the layout.
                tv_time1.text = timeModel.des
                tv_time2.text = timeModel.des
                tv_time3.text = timeModel.des
                // Layouts 5, 7 and 8 add the prefix to the time line only while their date line is
                // hidden. This matches the date-row toggles.
                if (tv_date5.visibility == GONE) {
                    tv_time5.text = "拍摄时间：" + timeModel.des
                } else {
                    tv_time5.text = timeModel.des
                }
                tv_time6.text = timeModel.des
                if (tv_date7.visibility == GONE) {
                    tv_time7.text = "拍摄时间：" + timeModel.des
                } else {
                    tv_time7.text = timeModel.des
                }
                if (tv_date8.visibility == GONE) {
                    tv_time8.text = "拍摄时间：" + timeModel.des
                } else {
                    tv_time8.text = timeModel.des
                }
                tv_time9.text = timeModel.des
            }
        }
        // Guards against showing the same reused picker twice when the row is tapped again.
        if (!timePicker!!.isShowing) {
            timePicker!!.show()
        }
    }

    private fun datePicker() {
        if (datePicker == null) {
            datePicker = DatePicker(this)
            val picker = datePicker
            picker!!.setTitle("日期")
            picker.wheelLayout.setDateMode(0)
            picker.wheelLayout.setDateLabel("年", "月", "日")
            // The range starts on January 1st ten years before the current year and ends ten years
            // ahead. The default selection is the date captured at creation.
            picker.wheelLayout.setRange(
                DateEntity.target(Calendar.getInstance()[Calendar.YEAR] - 10, 1, 1),
                DateEntity.yearOnFuture(10), dateEntity
            )
            picker.setOnDatePickedListener { year: Int, month: Int, day: Int ->
                dateModel.des = year.toString() + "年" + get02dStr(month) + "月" + get02dStr(day) + "日"
                mAdapter?.notifyItemChanged(dateModel.position)
                tv_date1.text = dateModel.des
                tv_date2.text = (year.toString() + "-" + get02dStr(month) + "-" + get02dStr(day))
                // Several later lines copy from views set just above. tv_week3 reads tv_week2,
                // tv_date4 reads tv_date3, tv_date5 reads tv_date2, and tv_date7 and tv_date8 read
                // tv_date3. These assignments must stay in this order.
                tv_week2.text = ThisUtils.getWeek(year, month - 1, day)
                tv_date3.text = (year.toString() + "." + get02dStr(month) + "." + get02dStr(day))
                tv_week3.text = tv_week2.text
                tv_date4.text = tv_date3.text
                tv_date5.text = ("拍摄时间：" + tv_date2.text)
                tv_date6.text = ("时间：" + dateModel.des)
                tv_date7.text = ("拍摄时间：" + tv_date3.text)
                tv_date8.text = ("拍摄时间：" + tv_date3.text)
                tv_date9.text = dateModel.des
            }
        }
        if (!datePicker!!.isShowing) {
            datePicker!!.show()
        }
    }

    /**
     * Offers the options from ThisUtils.getWeather. It preselects the entry equal to
     * weatherModel's current text on first use.
     */
    private fun weatherPicker() {
        if (weatherPicker == null) {
            weatherPicker = OptionPicker(this)
            val picker = weatherPicker
            picker!!.setTitle("")
            picker.setData(ThisUtils.getWeather())
            picker.setDefaultValue(weatherModel.des)
            picker.setOnOptionPickedListener { _, item: Any ->
                weatherPicker!!.setDefaultValue(item)
                weatherModel.des = item.toString()
                mAdapter?.notifyItemChanged(weatherModel.position)
                tv_weather2.text = weatherModel.des
            }
        }
        if (!weatherPicker!!.isShowing) {
            weatherPicker!!.show()
        }
    }

    /**
     * Works like weatherPicker, but uses ThisUtils.getTemperature and writes to temperatureModel
     * and tv_temperature2.
     */
    private fun temperaturePicker() {
        if (temperaturePicker == null) {
            temperaturePicker = OptionPicker(this)
            val picker = temperaturePicker
            picker!!.setTitle("")
            picker.setData(ThisUtils.getTemperature())
            picker.setDefaultValue(temperatureModel.des)
            picker.setOnOptionPickedListener { _, item: Any ->
                temperaturePicker!!.setDefaultValue(item)
                temperatureModel.des = item.toString()
                mAdapter?.notifyItemChanged(temperatureModel.position)
                tv_temperature2.text = temperatureModel.des
            }
        }
        if (!temperaturePicker!!.isShowing) {
            temperaturePicker!!.show()
        }
    }

    /**
     * Zero-pads to at least two digits. For example, 5 gives "05" and 12 stays "12".
     */
    private fun get02dStr(num: Int): String {
        return String.format("%02d", num)
    }

    private fun hasPermission() {
        val manager = getSystemService(LOCATION_SERVICE) as LocationManager
        // Takes the last known fix of each enabled provider and keeps the one with the newest
        // time. If there is none, it returns and leaves the coordinates and address as they were.
        val location = manager.getProviders(true).mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time } ?: return
        // Longitude comes first, so longitude 120.5 and latitude 30.25 give "120.5,30.25".
        tudeModel.des = location.longitude.toString() + "," + location.latitude
        mAdapter?.notifyItemChanged(tudeModel.position)
        tv_tude4.text = tudeModel.des
        tv_longitude7.text = ("经度：" + location.longitude)
        tv_latitude7.text = ("纬度：" + location.latitude)
        tv_longitude8.text = tv_longitude7.text
        tv_latitude8.text = tv_latitude7.text
        // Without an answer from Geocoder the address stays as it was.
        thread {
            // getFromLocation blocks, so it runs on a worker thread. runCatching absorbs failures
            // from the call itself, a null result list (the !!) and an empty list (the [0]).
            // setAddr touches views, so it is posted back with runOnUiThread.
            runCatching { Geocoder(this).getFromLocation(location.latitude, location.longitude, 1)!![0].getAddressLine(0) }
                .onSuccess { runOnUiThread { setAddr(it) } }
        }
    }

    /**
     * A new dialog is built on each call, prefilled with the current address. Empty input is
     * refused with an error tip and the dialog stays open.
     */
    private fun addrPicker() {
        InputDialog(this).setDialogTitle("地址").setDialogHint("请输入地址")
            .setDialogContent(addrModel.des).setOnSureListener { dialog, content ->
                if (content.isEmpty()) {
                    showErrorTip(topBar, "地址不能为空！")
                } else {
                    QMUIKeyboardHelper.hideKeyboard(topBar)
                    dialog.dismiss()
                    setAddr(content)
                }
            }.show()
    }

    /**
     * Writes the address into its row and every layout's address text, with the prefixes the
     * initData variants use.
     */
    private fun setAddr(addr: String) {
        addrModel.des = addr
        // The position is whatever the active initData assigned. For example, it is 2 in
        // initData0, 4 in initData1 and 1 in initData3.
        mAdapter?.notifyItemChanged(addrModel.position)
        tv_addr1.text = addr
        tv_addr2.text = addr
        tv_addr3.text = addr
        tv_addr4.text = addr
        // Layouts 5 to 8 add their own prefixes to the address, matching the initial texts.
        // Layouts 1 to 4 and 9 show it bare.
        tv_addr5.text = "工作地点：" + addr
        tv_addr6.text = ("地点：" + addr)
        tv_addr7.text = ("工作地点：" + addr)
        tv_addr8.text = ("工程地点：" + addr)
        tv_addr9.text = addr
    }
}
