/*
 * Shows a list of HTML fragments, one per row, each in its own WebView. getView builds the WebView
 * in code on first use and reuses it on recycle. It then parses the fragment with Jsoup, forces
 * every img element to full width and loads the rewritten markup into the WebView.
 */
package com.dj.zfwx.client.activity.market.adapter;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class ContractBrowserAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> mHtmlList;
    
    public ContractBrowserAdapter(Context context, List<String> htmlList) {
        this.mContext=context;
        this.mHtmlList=htmlList;
    }

	@Override
	public int getCount() {
		return mHtmlList.size();
	}

	@Override
	public String getItem(int i) {
		return mHtmlList.get(i);			
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		ViewHolder viewHolder;		
        // With no recycled view, the row is a bare WebView rather than an inflated layout, and the
        // ViewHolder is set as the WebView's own tag.
        if(view==null)
        {
        	viewHolder=new ViewHolder();
            ViewGroup.LayoutParams params=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);  
            viewHolder.webView=new WebView(mContext);
            viewHolder.webView.setLayoutParams(params);
            viewHolder.webView.setWebViewClient(new WebViewClient());
            viewHolder.webView.getSettings().setDefaultTextEncodingName("utf-8");
            // Text autosizing is chosen on API levels above JELLY_BEAN_MR2; older levels use the
            // normal layout algorithm.
            if(Build.VERSION.SDK_INT>Build.VERSION_CODES.JELLY_BEAN_MR2)
            	viewHolder.webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
            else
            	viewHolder.webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);

            viewHolder.webView.getSettings().setJavaScriptEnabled(true);
            view = viewHolder.webView;
            view.setTag(viewHolder);
        }
        else
        {
        	viewHolder=(ViewHolder)view.getTag();
        }
        
        String html=getItem(i);
        Document doc=Jsoup.parse(html);
        ArrayList<Element> elementsList=doc.getElementsByTag("img");
        if(elementsList.size()!=0)
        {
        	for(Element element:elementsList)
        	{
        		// Sets style to width:100%, replacing any style the image already had, so each
        		// image scales to the row width.
        		element.attr("style", "width:100%");
        	}
        }
        String data=doc.toString();
		// The rewritten markup is loaded with a null base URL and utf-8 encoding, and the row's
		// height follows its content through WRAP_CONTENT.
		viewHolder.webView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
        
		return view;
	}

	public final class ViewHolder{
        WebView webView;
	}

}
