/*
 * Ad banner that builds its picture from files in a directory. setResUrls lists the directory
 * named by the first url, then sets a background image, a mesh card and an animated icon from the
 * files it finds. bindAd stores the ad and looks up drawerGif without calling the base bindAd, so
 * it must run before setResUrls for the icon to appear. bgImage and drawerCard stay null until
 * setResUrls finds their files. show() notifies the optional listener after the base class has
 * run.
 */
package com.cmcm.ad.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;

import com.cmcm.ad.R;
import com.cmcm.ad.ui.bitmapcache.AsyncImageView;
import com.cmcm.ad.ui.view.base.BaseCmAdView;
import com.cmcm.ad.ui.view.widget.GifImageView;

import sdk.ad.core.data.AdData;
import sdk.ad.core.ui.callback.listener.AdShowListener;
import sdk.ad.core.ui.view.config.AdInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import l.a.a.f_2;

public class PopDlgTopBannerAnimationView extends BaseCmAdView{

    public GifImageView drawerGif; 

    public AsyncImageView bgImage;
    
    public BitMapMeshView drawerCard;

    /**
     * Holds full paths and is never cleared, so a second setResUrls call appends to the entries
     * left by the first.
     */
    public List<String> resFiles = new ArrayList<String>();
   public f_2 gifDrawable;
    public PopDlgTopBannerAnimationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    public AdShowListener listener = null;
    public PopDlgTopBannerAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PopDlgTopBannerAnimationView(Context context) {
        super(context);
    }

    @Override
    public int getChildLayout() {
        return R.layout.adsdk_layout_ad_popdlg_top_animation_banner;
    }

    @Override
    public void bindAd(AdData adData) {
        // Rebinds only when given null or an object other than the last bound one; the comparison
        // is by identity, not equals.
        if (adData == null || adData != boundAd) {
            this.adData = adData;
            drawerGif = (GifImageView)findViewById(R.id.drawergif);
            boundAd = adData;
        }
    }
    
    @Override
    public void bindViews(View root) {
        super.bindViews(root);
    }
    @Override
    public void onClick(View view) {
    	super.onClick(view);
    }

    @Override
    public void show() {
    	super.show();
    	if(listener !=null){
    	    listener.onAdShow(adData);
    	}
    }
    @Override
    public void bindClickListeners() {
        // Each view is null-checked because bgImage and drawerCard are assigned only in setResUrls
        // and drawerGif only in bindAd.
        if(bgImage != null) bgImage.setOnClickListener(this);
        if(drawerCard != null) drawerCard.setOnClickListener(this);
        if(drawerGif != null) drawerGif.setOnClickListener(this);
    }
    
    
    /**
     * 设置图片资源 包括gif和png
     */
    public void setResUrls(String[] urls){
      // Only urls[0] is used, as a directory path; file.list() returns null when it is not a
      // readable directory, which leaves resFiles unchanged.
      File file = new File(urls[0]);
      String[] allFiles = file.list();
      if(allFiles != null && allFiles.length > 0){
          for(int i =0 ; i <allFiles.length;i++){
              resFiles.add(urls[0]+"/"+allFiles[i]);
          }
      }
      
      // With fewer than three paths nothing is shown. Files are matched by substring, so dir/0.png
      // sets the background, dir/1.png the mesh card and dir/2.gif the icon.
      if(resFiles == null || resFiles.size() < 3) return;
      for(String path :resFiles){
          if(path.contains("0.png")){
              bgImage = (AsyncImageView)findViewById(R.id.app_bg);
              Bitmap backBitMap = BitmapFactory.decodeFile(path);
              if(bgImage!=null){
                  bgImage.setImageBitmap(backBitMap);
              }
          }else if(path.contains("1.png")){
              Bitmap foreBitMap = BitmapFactory.decodeFile(path);
              // The foreground bitmap is passed to BitMapMeshView through a static call before the
              // card view is looked up and init is called on it.
              BitMapMeshView.setBitMapResourc(foreBitMap);
              drawerCard = (BitMapMeshView)findViewById(R.id.drawer_card);
              drawerCard.init();
          }else if(path.contains("2.gif")){
              setGifiIcon(path);
          }
      }
      

    }
    
    
    /**
     * 设置gif图标
     */
    public void setGifiIcon(String url) {
        // Any exception is swallowed, including the one when drawerGif is still null because
        // bindAd has not run, and in that case no icon is shown.
        try {
            gifDrawable = new f_2(url);
            gifDrawable.a(65535);
            drawerGif.setImageDrawable(gifDrawable);
            gifDrawable.start();
        } catch (Exception e) {
        }
    
    }
    
    @Override
    public void applyPadding(AdInfo adInfo) {
  		super.applyPadding(adInfo);
  	}
}
