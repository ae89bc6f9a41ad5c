/*
 * Defines the callbacks through which image loading, errors, page and runtime lifecycle events,
 * and performance data are reported for a Lynx instance. Each callback receives the
 * ILynxKitContainerApi it concerns, so one delegate object can serve several instances and tell
 * their events apart. The nested adapter gives every callback a default body, so an implementer
 * overrides only the events it cares about.
 */
package com.bytedance.ies.bullet.kit.lynx

import android.content.Context
import com.bytedance.ies.bullet.kit.lynx.export.BulletLynxError
import javax.xml.transform.Transformer
import org.json.JSONObject

interface ILynxClientDelegate {

    /**
     * 当Lynx 加载图片时调用
     *
     * @param context Android Context
     * @param cacheKey 图片缓存的key
     * @param src 图片的路径
     * @param width 期望图片的宽度
     * @param height 期望图片的高度
     * @param transformer 图片后处理的处理器
     * @param handler 图片加载完成后的回调
     */
    fun loadImage(
        instance: ILynxKitContainerApi,
        context: Context,
        cacheKey: String?,
        src: String?,
        width: Float,
        height: Float,
        transformer: javax.xml.transform.Transformer?,
        handler: (payload: Any?, throwable: Throwable?) -> Unit
    )

    /**
     * 当收到错误时
     *
     * @param errorMsg 错误的具体信息
     */
    fun onReceivedError(instance: ILynxKitContainerApi, errorMsg: String?)

    /**
     * 当收到错误时
     *
     * @param error 错误对象，包含具体信息
     */
    fun onReceivedError(instance: ILynxKitContainerApi, error: BulletLynxError?)

    /**
     * 当Lynx整个页面切换时调用
     *
     * @param url 当前页面的路径
     */
    fun onPageStart(instance: ILynxKitContainerApi, url: String?)

    /**
     * 当Lynx 整个页面切换完成
     */
    fun onPageUpdate(instance: ILynxKitContainerApi)

    /**
     * Lynx runtime 加载/解析完毕
     */
    fun onRuntimeReady(instance: ILynxKitContainerApi)

    /**
     * 首屏渲染完成时调用
     */
    fun onFirstScreen(instance: ILynxKitContainerApi)

    /**
     * 加载Lynx成功
     */
    fun onLoadSuccess(instance: ILynxKitContainerApi)

    /**
     * 加载Lynx失败
     *
     * @param errorMsg 错误信息
     */
    fun onLoadFailed(instance: ILynxKitContainerApi, errorMsg: String?)


    /**
     * Performance data arrives as a nullable JSONObject, so implementations must handle a null
     * perf value as well as a populated one.
     */
    fun onFirstLoadPerfReady(instance: ILynxKitContainerApi, perf: JSONObject?)

    /**
     * Same nullable JSONObject contract as onFirstLoadPerfReady, but a separate callback, so a
     * delegate can treat first-load data and update data differently.
     */
    fun onUpdatePerfReady(instance: ILynxKitContainerApi, perf: JSONObject?)

    /**
     * Although it has no abstract members, the class is abstract, so it must be subclassed;
     * subclasses override only the callbacks they need.
     */
    abstract class ClientDelegateAdapter : ILynxClientDelegate {
        // The handler is invoked directly on the calling thread, exactly once, with both payload
        // and throwable null, so a caller waiting on the callback is never left hanging.
        override fun loadImage(
            instance: ILynxKitContainerApi,
            context: Context,
            cacheKey: String?,
            src: String?,
            width: Float,
            height: Float,
            transformer: Transformer?,
            handler: (payload: Any?, throwable: Throwable?) -> Unit
        ) {
            // No image loaded by default; report an empty result
            handler(null, null)
        }

        // Both onReceivedError overloads are empty, so a subclass that wants every error must
        // override both the String and the BulletLynxError variant.
        override fun onReceivedError(instance: ILynxKitContainerApi, errorMsg: String?) {}

        override fun onReceivedError(instance: ILynxKitContainerApi, error: BulletLynxError?) {}

        override fun onPageStart(instance: ILynxKitContainerApi, url: String?) {}

        override fun onPageUpdate(instance: ILynxKitContainerApi) {}

        override fun onRuntimeReady(instance: ILynxKitContainerApi) {}

        override fun onFirstScreen(instance: ILynxKitContainerApi) {}

        override fun onLoadSuccess(instance: ILynxKitContainerApi) {}

        override fun onLoadFailed(instance: ILynxKitContainerApi, errorMsg: String?) {}

        override fun onFirstLoadPerfReady(instance: ILynxKitContainerApi, perf: JSONObject?) {}

        override fun onUpdatePerfReady(instance: ILynxKitContainerApi, perf: JSONObject?) {}
    }
}
