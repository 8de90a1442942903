/*
 * Base fragment that turns pager visibility hints into two hooks for subclasses: a one-time
 * first-visible callback for lazy loading, and a callback on each visibility change.
 * setUserVisibleHint and onViewCreated share isFirstVisible and isFragmentVisible, and rootView
 * marks that a view exists. Hints that arrive before the view is created are ignored, then
 * replayed from onViewCreated through getUserVisibleHint. The class also owns one lazily built
 * loading dialog that subclasses show and dismiss.
 */
package com.dj.zfwx.client.activity.fullsetcourses.fragment.kt_fz_fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.dj.zfwx.client.activity.fullsetcourses.util.LoadingDialog;

public abstract class LazyResumeFragment extends Fragment {

    private static final String TAG = LazyResumeFragment.class.getSimpleName();
    /**
     * 控制Fragment的View是否需要重用
     */
    private boolean isReuseView;
    /**
     * 是否第一次Fragment显示给用户
     */
    private boolean isFirstVisible;
    /**
     * Fragment的View是否已显示给用户
     */
    private boolean isFragmentVisible;
    /**
     * Fragment的根View
     */
    private View rootView;

    private LoadingDialog loadingDialog;

    public LazyResumeFragment(){

    }

    /**
     * 初始化变量
     */
    private void initVariable(){
        // onCreate and onDestroy both reset these flags, so a recreated instance fires its
        // first-visible callback again.
        isFirstVisible = true;
        isFragmentVisible = false;
        rootView = null;
        isReuseView = true;  //默认开启view重用
    }

    public void completeLoading(){
        if (loadingDialog==null){
            return;
        }
        if (loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }

    /**
     * 是否视图可见
     */
    protected boolean isFragmentVisible(){
        return isFragmentVisible;
    }

    public void loadingProgress(){
        if(loadingDialog==null){
            // The dialog is built on first use and then reused, so calling this twice still leaves
            // a single dialog showing.
            loadingDialog = new LoadingDialog(getActivity(), 1.0F, Gravity.CENTER);
        }
        if (!loadingDialog.isShowing()){
            loadingDialog.show();
        }
    }

    /**
     * 设置Fragment的View是否重用
     */
    protected void reuseView(boolean isReuse){
        this.isReuseView = isReuse;
    }

    /**
     * 回调Fragment可见，用于数据懒加载
     */
    protected void onFragmentFirstVisible(){

    }

    /**
     * 回调Fragment可见改变
     */
    protected void onFragmentVisibleChange(boolean isVisible){

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        //rootView为空，代表Fragment还未初始化完成，此时可能还未回调onViewCreated方法，
        if (rootView == null) {
            return;
        }

        //Fragment的View显示出来后，触发Fragment可见回调
        if (isFirstVisible && isVisibleToUser) {
            onFragmentFirstVisible();
            isFirstVisible = false;
        }
        //ViewPager切换时进行Fragment可见性判断并回调
        if (isVisibleToUser) {
            // Every visible hint reports true, even when the page is already visible. Only a
            // change from visible to hidden reports false, so repeated hidden hints are swallowed.
            onFragmentVisibleChange(true);
            isFragmentVisible = true;
            return;
        }
        //Fragment切换可见性，由可见切换到不可见时触发
        if (isFragmentVisible) {
            isFragmentVisible = false;
            onFragmentVisibleChange(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initVariable();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        initVariable();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // Only the first view delivered is kept as rootView. If the pager already marked this page
        // visible, the callbacks fire here, because setUserVisibleHint returned early while
        // rootView was null.
        if(rootView==null){
            rootView = view;
            if (getUserVisibleHint()) {
                if (isFirstVisible) {
                    onFragmentFirstVisible();
                    isFirstVisible = false;
                }
                onFragmentVisibleChange(true);
                isFragmentVisible = true;
            }
        }
        // With reuse on, the superclass receives the stored rootView rather than the newly created
        // view.
        super.onViewCreated(isReuseView?rootView:view, savedInstanceState);
    }

}
