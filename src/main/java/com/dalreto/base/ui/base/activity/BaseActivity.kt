/*
 * A base activity that sets up the immersion bar in onCreate. When it is not in MVVM mode, it then
 * sets the content from getLayoutView or getLayoutId and calls initForSave. Rx requests added
 * through addReqDisposable are disposed in onDestroy. The load service is registered on the
 * content frame the first time loadSirService is read. Subclasses that set isMvvmMode to true skip
 * the content setup here and must set the content and call initForSave themselves.
 */
package com.dalreto.base.ui.base.activity

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.dalreto.base.R
import com.dalreto.base.i.IRxDisManger
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.dalreto.base.ui.base.IBase
import com.kingja.loadsir.core.LoadService
import io.reactivex.disposables.CompositeDisposable

/**
 * Act基类
 */
abstract class BaseActivity : AppCompatActivity(), IRxDisManger, IBase {

    /**
     * Assigned in onCreate. Reading it earlier throws, because it is lateinit.
     */
    lateinit var bActivity: AppCompatActivity

    override var disposables: CompositeDisposable? = null

    /**
     * Read in onCreate to decide whether this class sets the content view and calls initForSave.
     */
    open var isMvvmMode: Boolean = false

    /**
     * Registered only on first access. Reading it before the content is set wraps an empty content
     * frame.
     */
    override val loadSirService: LoadService<Any> by lazy {
        getLoadService()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bActivity = this
        // Dark status-bar text is used only when isNightModel is false, so night mode gets light
        // text.
        ImmersionBar.with(this).statusBarColorTransformEnable(false)
                .navigationBarColor(navigationBarColor())
                .statusBarDarkFont(!isNightModel)
                .init()
        if (!isMvvmMode) {
            // A non-null view from getLayoutView wins. Only a null result falls back to inflating
            // getLayoutId.
            getLayoutView()?.also {
                setContentView(it)
            } ?: setContentView(getLayoutId())
            // Runs after the content is set, so subclasses can find their views here.
            initForSave(savedInstanceState)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Requests still running are disposed, so their callbacks don't reach a destroyed activity.
        clear()
    }

    /**
     * A color resource id that the immersion bar applies to the navigation bar in onCreate.
     */
    open fun navigationBarColor(): Int = R.color.white

    /**
     * 是否夜间模式
     */
    open val isNightModel: Boolean get() = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

    protected open fun hideSystemBar() {
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR).init()
    }

    protected open fun showSystemBar() {
        ImmersionBar.with(this).hideBar(BarHide.FLAG_SHOW_BAR).init()
    }

    /**
     * Overriding this to return a view makes onCreate ignore getLayoutId, though getLayoutId must
     * still be implemented.
     */
    open fun getLayoutView(): View? = null

    abstract fun getLayoutId(): Int

    abstract fun initForSave(savedInstanceState: Bundle?)

    /**
     * The content frame, not the decor view: the load service swaps its target within the
     * target's parent view group, and the decor view has none.
     */
    override fun getLoadSirTarget(): View {
        return findViewById(android.R.id.content)
    }
}
