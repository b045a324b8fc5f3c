/*
 * Static helpers for the platform's OnBackInvokedDispatcher: find a view's dispatcher, wrap a
 * Runnable as a callback, and register or unregister that callback. The register and unregister
 * helpers take Object parameters and cast them to the platform types inside.
 */
package unnamed;

import android.view.View;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import java.util.Objects;

// Android 13+ 设备的返回键回调处理类，用于兼容不同平台返回键回调。
public abstract class BackInvokeCompat {

    // 获取视图对应的 OnBackInvokedDispatcher。
    public static OnBackInvokedDispatcher getBackInvokedDispatcher(View view) {
        return view.findOnBackInvokedDispatcher();
    }

    // 创建一个新的 OnBackInvokedCallback 实例。
    public static OnBackInvokedCallback createCallback(Runnable function) {
        Objects.requireNonNull(function);
        // A null Runnable fails here with NullPointerException; otherwise it is wrapped in
        // BackInvokeAdapter with tag 2.
        return new BackInvokeAdapter(function, 2);
    }

    // 将 OnBackInvokedCallback 以优先级 1000000 注册到指定 dispatcher 中。
    public static void registerCallback(Object dispatcher, Object callback) {
        ((OnBackInvokedDispatcher)dispatcher).registerOnBackInvokedCallback(1000000, (OnBackInvokedCallback)callback);
    }

    // 将 OnBackInvokedCallback 从指定 dispatcher 中注销。
    public static void unregisterCallback(Object dispatcher, Object callback) {
        ((OnBackInvokedDispatcher)dispatcher).unregisterOnBackInvokedCallback((OnBackInvokedCallback)callback);
    }
}
