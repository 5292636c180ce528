/*
 * Hosts a full-screen WebView page inside a fragment. onCreateView inflates the layout and wires
 * the close icon to the main activity. It then configures the WebView settings and clients and
 * loads the url read back from the arguments that create() stored. Link clicks stay inside this
 * WebView, certificate errors cancel the load, and the other callbacks only log. onDestroyView
 * tears the WebView down, and the host must forward back presses to onKeyDown to get back
 * navigation inside the page.
 */
package com.alvinex.kuaisheg.ui.web;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alvinex.kuaisheg.MainApplication;
import com.alvinex.kuaisheg.R;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * Shows a web page over the screen. create() puts the url in the fragment arguments, so a
 * recreated fragment still has it.
 */
public class HeadWebFragment extends Fragment {

    private static final String TAG = HeadWebFragment.class.getSimpleName();

    private View root;
    private WebView web;

    private String url;

    public static HeadWebFragment create(String url) {
        Log.i(TAG, "create: url --> " + url);
        HeadWebFragment headWebFragment = new HeadWebFragment();
        Bundle args = new Bundle();
        // The key "url" must match the one read back in onCreateView.
        args.putString("url", url);
        headWebFragment.setArguments(args);
        return headWebFragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_head_web_layout, container, false);
        root.findViewById(R.id.iv_fragment_head_web_layout_close)
                .setOnClickListener(v -> MainApplication.mainActivity.closeWebPage());
        web = root.findViewById(R.id.wv_fragment_head_web_layout);

        // 设置网页设置
        WebSettings webSettings = web.getSettings();
        // 设置webview推荐使用的窗口
        webSettings.setUseWideViewPort(true);
        // 设置webview加载的页面的模式
        webSettings.setLoadWithOverviewMode(true);
        // 是否支持缩放 参考setBuiltInZoomControls(boolean)详细用法
        webSettings.setSupportZoom(true);
        // 这个方法用于控制是否使用内置的缩放机制
        webSettings.setBuiltInZoomControls(true);
        // 是否显示缩放按钮
        webSettings.setDisplayZoomControls(false);
        // 启用或者禁止Javascript 运行。可通过WebView.getSettings()获取该WebSettings 对象
        webSettings.setJavaScriptEnabled(true);
        // 设置JavaScript可以打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 是否支持插件 可通过WebView.getSettings()获取该WebSettings 对象
        webSettings.setPluginsEnabled(true);
        // 加载图片的设置 当WebSettings启用图片的自动加载的时候：当应用程序需要时，Webview 自动加载图片资源
        webSettings.setLoadsImagesAutomatically(true);
        // 设置webview支持DOM Storage 此设置用于确定是否启用支持HTML5 DOM Storage 即DOM 存储,新的HTML5 数据存储API 存储模块。
        webSettings.setDomStorageEnabled(true);
        // 是否可访问WebView 文件
        webSettings.setAllowFileAccess(true);
        // 设置缓存的模式
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // 设置任何编码网页编码
        webSettings.setDefaultTextEncodingName("utf-8");
        // 设置文字缩放比例（百分比）
        webSettings.setTextZoom(100);
        // Replaces the default client so page events are logged and link handling stays in this
        // fragment.
        web.setWebViewClient(new WebViewClient() {

            // 声明WebViewClient，拦截url
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String loadUrl) {
                // Loading the url here and returning true keeps every navigation inside this
                // WebView instead of handing it to another app.
                view.loadUrl(loadUrl);
                return true;
            }

            // 页面开始加载
            @Override
            public void onPageStarted(WebView view, String startUrl, Bitmap favicon) {
                Log.i(TAG, "onPageStarted: url:" + startUrl + " 页面加载开始");
            }

            // 页面加载结束
            @Override
            public void onPageFinished(WebView view, String url) {
                Log.i(TAG, "onPageFinished: url：" + url + " 页面加载结束");
            }

            // 拦截资源请求
            @Override
            public void onLoadResource(WebView view, String resourceUrl) {
            }

            // 加载错误
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Log.e(TAG, "onReceivedError: 页面加载错误，errorCode：" + errorCode + " 描述：" + description + " url：" + failingUrl);
            }

            // Https 证书校验失败时取消加载
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                Log.i(TAG, "onReceivedSslError: Https 证书");
                // Cancelling stops the load instead of proceeding, so a page whose certificate
                // fails shows no content.
                handler.cancel();
            }

        });
        web.setWebChromeClient(new WebChromeClient() {

            // 获取网页加载进度
            @Override
            public void onProgressChanged(WebView view, int progress) {
                Log.i(TAG, "onProgressChanged: 网页加载进度 " + progress);
            }

            // 接收网页title
            @Override
            public void onReceivedTitle(WebView view, String title) {
                Log.i(TAG, "onReceivedTitle: " + title);
            }

        });
        // Arguments exist only when the fragment was built by create(); a fragment made with the
        // bare constructor has none here.
        url = getArguments().getString("url");
        web.loadUrl(url);
        return root;
    }

    @Override
    public void onDestroyView() {
        if (web != null) {
            // Replaces the current page with an empty one before the history is cleared and the
            // view destroyed.
            web.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            web.clearHistory();
            ((ViewGroup) web.getParent()).removeView(web);
            web.destroy();
            // Set to null so that a second pass through onDestroyView skips the teardown.
            web = null;
        }
        super.onDestroyView();
    }

    /**
     * 定义按键动作
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // This is not a Fragment callback, so the host has to call it. It returns true when the
        // back press was used to go back a page. It returns false when there is no history, which
        // leaves the press to the host.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && web.canGoBack()) {
            web.goBack(); //返回上一页面
            return true;
        }
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Consuming every touch on the root stops taps from reaching views beneath this overlay.
        view.setOnTouchListener((v, event) -> true);
    }
}
