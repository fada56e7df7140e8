/*
 * Builds a slideshow video from the images passed in the intent's "models" extra, previews it on
 * gl_texture and saves it as an mp4. A looping PhotoMoviePlayer shows the preview. The filter
 * list, the transition list and the audio picker all change that player's state, and the shared
 * fields photos, mMovieType and mMusicPath feed every movie that is built. init wires everything,
 * then posts addPhotos to build the first movie. When the transition changes, restartAlbum
 * rebuilds the movie. adCloseCallBack records a fresh copy of the movie to a file and stores a
 * DzxcModel for it.
 */
package com.camera.three.xiangji.activity

import android.Manifest
import android.graphics.Color
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.camera.three.xiangji.App
import com.camera.three.xiangji.R
import com.camera.three.xiangji.ad.AdActivity
import com.camera.three.xiangji.adapter.TrFilterAdapter
import com.camera.three.xiangji.adapter.TurnAdapter
import com.camera.three.xiangji.entity.DzxcModel
import com.camera.three.xiangji.entity.FilterModel
import com.camera.three.xiangji.util.MyPermissionsUtils
import com.hw.photomovie.PhotoMovie
import com.hw.photomovie.PhotoMovieFactory
import com.hw.photomovie.PhotoMoviePlayer
import com.hw.photomovie.model.PhotoData
import com.hw.photomovie.model.PhotoSource
import com.hw.photomovie.model.SimplePhotoData
import com.hw.photomovie.record.GLMovieRecorder
import com.hw.photomovie.render.GLSurfaceMovieRenderer
import com.hw.photomovie.render.GLTextureMovieRender
import com.hw.photomovie.timer.IMovieTimer
import com.qmuiteam.qmui.util.QMUIDirection
import com.qmuiteam.qmui.util.QMUIViewHelper
import com.quexin.pickmedialib.FileUtils
import com.quexin.pickmedialib.MediaModel
import com.quexin.pickmedialib.MediaUtils
import com.quexin.pickmedialib.PickerMediaContract
import com.quexin.pickmedialib.PickerMediaParameter
import kotlinx.android.synthetic.main.activity_make_album.*
import java.io.File

/**
 * The MovieListener callbacks at the end are empty bodies. Playback is started from the
 * OnPreparedListener in initMoviePlayer instead.
 */
class MakeAlbumActivity : AdActivity(), IMovieTimer.MovieListener {
    /**
     * Typed as GLSurfaceMovieRenderer but given a GLTextureMovieRender. The filter list sets
     * filters on this same object, and recording wraps it.
     */
    private var mMovieRenderer: GLSurfaceMovieRenderer? = null
    private var mPhotoMoviePlayer         //播放器
            : PhotoMoviePlayer? = null
    private var mPhotoMovie           //图片movie
            : PhotoMovie<Any>? = null
    /**
     * Stays null until audio is picked. The preview and the recording both read it.
     */
    private var mMusicPath: String? = null
    private var pickerMedia: ActivityResultLauncher<PickerMediaParameter>? = null

    /**
     * Filled once from the intent. Only addPhotos reads it directly, and later movies reuse its
     * PhotoSource.
     */
    val photos = ArrayList<PhotoData>()
    /**
     * The transition type passed to every generatePhotoMovie call. Only the turn list changes it.
     */
    private var mMovieType = PhotoMovieFactory.PhotoMovieType.HORIZONTAL_TRANS
    /**
     * True until the posted addPhotos has built the first movie. Until then onResume must not call
     * prepare.
     */
    private var isFirst = true

    override fun getContentViewId(): Int {
        return R.layout.activity_make_album
    }

    override fun init() {
        topBar.setTitle("电子相册制作").setTextColor(Color.WHITE)
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        val rightImageButton = topBar.addRightImageButton(R.mipmap.ic_complete, R.id.top_bar_right_image)
        rightImageButton.scaleType = ImageView.ScaleType.CENTER_INSIDE
        rightImageButton.setOnClickListener {
            // Saving is refused while no image was passed. This check also keeps photos[0] valid
            // in onRecordFinish.
            if (photos.isNotEmpty()) {
                MyPermissionsUtils.requestPermissionsTurn(this, { showVideoAd() }, Manifest.permission.MANAGE_EXTERNAL_STORAGE)
            } else {
                showNormalTip(topBar, "未选择图片")
            }
        }

        /**
         * 初始化请求框架 提供音乐选择器
         */
        pickerMedia = registerForActivityResult(PickerMediaContract()) { result ->
            if (result.isPicker) {
                // Only results from the request launched by qib_music carry the music request
                // code. The first picked item is used.
                if (result.requestCode == com.film.camera.R.id.qib_music) {
                    mMusicPath = result.resultData[0].path
                    mPhotoMoviePlayer?.setMusic(mMusicPath)
                    // With no photos, prepare is skipped here. addPhotos applies the music later
                    // if the file exists.
                    if (photos.isNotEmpty()) mPhotoMoviePlayer?.prepare()
                }
            }
        }


        initMoviePlayer()
        initData()
        initListener()

        intent.getParcelableArrayListExtra<MediaModel>("models")?.let { models ->
            for (model in models) photos.add(SimplePhotoData(this@MakeAlbumActivity, model.path, 2))
        }
        // Deferred until gl_texture has been laid out. isFirst only turns false after the first
        // movie is built, so the first onResume skips its own prepare and leaves that to
        // addPhotos.
        gl_texture.post {
            // Runs only once gl_texture is laid out.
            addPhotos()
            isFirst = false
        }
    }

    private fun initMoviePlayer() {
        // The renderer draws into gl_texture, whose size later decides the recorded video's size.
        mMovieRenderer = GLTextureMovieRender(gl_texture)

        mPhotoMoviePlayer = PhotoMoviePlayer(App.getContext())
        mPhotoMoviePlayer?.setMovieRenderer(mMovieRenderer)

        //设置监听器
        mPhotoMoviePlayer?.setMovieListener(this)
        mPhotoMoviePlayer?.setLoop(true)
        mPhotoMoviePlayer?.setOnPreparedListener(object : PhotoMoviePlayer.OnPreparedListener {
            override fun onPreparing(moviePlayer: PhotoMoviePlayer, progress: Float) {}
            override fun onPrepared(moviePlayer: PhotoMoviePlayer, prepared: Int, total: Int) {
                // Each successful prepare, whether from addPhotos, restartAlbum, the music picker
                // or onResume, starts playback here. The start is posted to the UI thread.
                runOnUiThread { mPhotoMoviePlayer?.start() }
            }

            override fun onError(moviePlayer: PhotoMoviePlayer) {}
        })
    }

    /**
     * 初始化filter turn 图片
     */
    private fun initData() {
        val filterAdapter = TrFilterAdapter(FilterModel.getAlbumModel())
        filterAdapter.setOnItemClickListener { _, _, i ->
            if (filterAdapter.updateCheckPosition(i)) {
                // A filter change only swaps the renderer's filter, so the movie is not rebuilt.
                // This callback runs only when updateCheckPosition returns true.
                mMovieRenderer?.movieFilter = FilterModel.initFilter(filterAdapter.getItem(i).icon)
            }
        }
        recycler_filter.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        recycler_filter.adapter = filterAdapter
        (recycler_filter.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        val turnAdapter = TurnAdapter()
        turnAdapter.setOnItemClickListener { _, _, i ->
            if (turnAdapter.updateCheckPosition(i)) {
                mMovieType = turnAdapter.getItem(i).type
                // A transition type is fixed into the generated movie, so a new type needs a
                // rebuild. With no photos there is nothing to rebuild.
                if (photos.isNotEmpty()) restartAlbum()
            }
        }
        recycler_turn.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        recycler_turn.adapter = turnAdapter
        (recycler_turn.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
    }

    /**
     * 初始化点击事件
     */
    private fun initListener() {
        //隐藏filter turn
        v_make_album.setOnClickListener {
            // Tapping the preview area hides the open panel, checking the filter list first.
            if (recycler_filter.visibility == View.VISIBLE) hideOp(recycler_filter)
            else if (recycler_turn.visibility == View.VISIBLE) hideOp(recycler_turn)
        }


        //显示filter
        qib_filter.setOnClickListener { showOp(recycler_filter) }
        //显示turn
        qib_turn.setOnClickListener { showOp(recycler_turn) }
        //显示音乐库
        qib_music.setOnClickListener { pickerMedia?.launch(PickerMediaParameter().audio().requestCode(com.film.camera.R.id.qib_music)) }
    }

    private fun showOp(view: View) {
        // The bottom bar is hidden while a panel is open. hideOp shows it again only after the
        // slide-out animation ends.
        ll_make_album.visibility = View.GONE
        QMUIViewHelper.slideIn(view, 200, null, true, QMUIDirection.BOTTOM_TO_TOP)
    }

    private fun hideOp(view: View) {
        QMUIViewHelper.slideOut(view, 200, object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                ll_make_album.visibility = View.VISIBLE
            }

            override fun onAnimationRepeat(animation: Animation) {}
        }, true, QMUIDirection.TOP_TO_BOTTOM)
    }


    private fun addPhotos() {
        // The factory result is cast unchecked to PhotoMovie<Any> to match the field type.
        mPhotoMovie = PhotoMovieFactory.generatePhotoMovie(
            PhotoSource(photos),
            mMovieType
        ) as PhotoMovie<Any>

        mPhotoMoviePlayer?.setDataSource(mPhotoMovie)
        // Music is applied only if the path is set and the file still exists. Otherwise the movie
        // plays silently.
        if (!mMusicPath.isNullOrEmpty() && File(mMusicPath!!).exists()) {
            mPhotoMoviePlayer?.setMusic(mMusicPath)
        }
        mPhotoMoviePlayer?.prepare()
        Log.i("ssss", "addPhotos: prepare")
    }


    /**
     * 重新启动 相册
     */
    private fun restartAlbum() {
        // Playback stops before the data source is swapped. prepare then restarts it through
        // onPrepared.
        mPhotoMoviePlayer?.stop()
        mPhotoMovie = PhotoMovieFactory.generatePhotoMovie(
            mPhotoMovie!!.photoSource,
            mMovieType
        ) as PhotoMovie<Any>
        mPhotoMoviePlayer?.setDataSource(mPhotoMovie)
        if (!mMusicPath.isNullOrEmpty() && File(mMusicPath!!).exists()) {
            mPhotoMoviePlayer?.setMusic(mMusicPath)
        }
        mPhotoMoviePlayer?.prepare()
    }

    override fun adCloseCallBack() {
        super.adCloseCallBack()
        // Posted to topBar so the pause, the loading dialog and the recorder setup run on the UI
        // thread.
        topBar.post {
            mPhotoMoviePlayer?.pause()
            showLoadingC("正在保存视频...")

            //创建录像机
            val recorder = GLMovieRecorder(this)
            val file = FileUtils.createFile(App.getContext()
                    .videoPath + "/video_" + FileUtils.getRandomFileName() + ".mp4")

            //使用gl_texture中的所属规格来录制视频
            val width = gl_texture.width
            val height = gl_texture.height
            // Bitrate depends on the pixel count. For example, 1080x1920 is 2,073,600 pixels,
            // which is above 1,500,000, so it gets 8,000,000. 720x1280 is 921,600 pixels and keeps
            // 4,000,000.
            var videoBitrate = 4000000
            if (width * height > 1500000) {
                videoBitrate = 8000000
            }

            //视频配置
            recorder.configOutput(width, height, videoBitrate, 30, 1, file.absolutePath)

            //复制新的dataSource
            val photoMovie = PhotoMovieFactory.generatePhotoMovie(
                mPhotoMovie!!.photoSource,
                mMovieType
            )
            val surfaceMovieRenderer = GLSurfaceMovieRenderer(mMovieRenderer)
            surfaceMovieRenderer.setPhotoMovie(photoMovie)

            //不设置音乐 视频无声音
            if (!TextUtils.isEmpty(mMusicPath)) {
                recorder.setMusic(mMusicPath)
            }
            recorder.setDataSource(surfaceMovieRenderer)

            //开始录制
            recorder.startRecord(object : GLMovieRecorder.OnRecordListener {
                override fun onRecordProgress(recordedDuration: Int, totalDuration: Int) {
                    // Progress is logged as a percentage. For example, 1500 of 6000 gives 0.25 ×
                    // 100 = 25.
                    println("onRecordProgress: " + (recordedDuration * 1F / totalDuration * 100).toInt())
                }

                override fun onRecordFinish(success: Boolean) {
                    hideLoading()
                    // An audio recording exception is checked before success, so it reports
                    // failure even when success is true.
                    if (recorder.audioRecordException != null) {
                        showNormalTip(topBar, "视频创建失败")
                        return
                    }
                    if (success) {
                        //刷新系统媒体库 在系统相册查看
                        Toast.makeText(this@MakeAlbumActivity, "保存成功！可在系统相册查看~", Toast.LENGTH_SHORT).show()
                        MediaUtils.refreshSystemMedia(mContext, file.absolutePath)
                        val model = DzxcModel()
                        model.path = file.absolutePath
                        // The first image's uri becomes the saved record's image1.
                        model.image1 = photos[0].uri
                        model.save()

                        // The activity closes only after a successful save. Failures leave the
                        // user on this screen.
                        finish()
                    } else {
                        showNormalTip(topBar, "视频创建失败")
                    }
                }
            })
        }
    }

    override fun onResume() {
        super.onResume()
        gl_texture.onResume()
        // On the first resume the movie does not exist yet, so prepare is left to the posted
        // addPhotos.
        if (!isFirst) {
            // Re-preparing only when not playing avoids restarting a running preview. onPrepared
            // then starts playback again.
            if (mPhotoMoviePlayer?.isPlaying == false) {
                mPhotoMoviePlayer?.prepare()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // The GL view is paused and resumed in step with the activity, as onResume does.
        gl_texture.onPause()
    }

    override fun doOnBackPressed() {
        // Back first closes an open panel, filter list before transition list. It leaves the
        // screen only when neither is visible.
        if (recycler_filter.visibility == View.VISIBLE) {
            hideOp(recycler_filter)
        } else if (recycler_turn.visibility == View.VISIBLE) {
            hideOp(recycler_turn)
        } else {
            super.doOnBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The player is stopped before the photo list is cleared.
        mPhotoMoviePlayer?.stop()
        photos.clear()
    }

    /**
     * 回调函数
     */
    override fun onMovieStarted() {}
    override fun onMovieEnd() {}
    override fun onMoviedPaused() {}
    override fun onMovieResumed() {}
    override fun onMovieUpdate(elapsedTime: Int) {}
}
