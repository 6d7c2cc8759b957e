package com.belsavan.uiart.htmlview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.belsavan.uiart.R;

/**
 * It is used to display html page with touching images or hyperlinks.
 *
 * <p>Width and height attributes of images are removed and every image
 * is displayed with a width of 100% of the container.
 *
 */
public class HtmlView extends WebView {

  private ClickListener mClickListener;

  private int mTextSize = 18;
  private int mPadding = 10;
  private float mSpacingMult = 1.5f;
  private int mImageRadius = 5;

  /**
   * Html base page.
   */
  private String mBaseHtml;

  /**
   * end of html page and should be appended.
   */
  private String mEndHtml = "</body> \n </html>";

  public HtmlView(Context context) {
    super(context);
  }

  public HtmlView(Context context, AttributeSet attrs) {
    this(context, attrs, android.R.attr.webViewStyle);
  }

  public HtmlView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    DisplayMetrics dm = getResources().getDisplayMetrics();
    mTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mTextSize, dm);
    mPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mPadding, dm);
    mImageRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mImageRadius, dm);

    TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HtmlView);

    mTextSize = typedArray.getDimensionPixelSize(R.styleable.HtmlView_android_textSize, mTextSize);
    mPadding = typedArray.getDimensionPixelSize(R.styleable.HtmlView_android_padding, mPadding);
    mImageRadius = typedArray.getDimensionPixelSize(R.styleable.HtmlView_imageRadius, mImageRadius);
    mSpacingMult = typedArray.getFloat(R.styleable.HtmlView_android_lineSpacingMultiplier,
        mSpacingMult);

    typedArray.recycle();
  }

  /**
   * Method is used to load html page.
   *
   * @param html the html text
   */
  @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
  public void loadHtml(String html) {
    WebSettings settings = getSettings();
    settings.setSupportZoom(false);
    settings.setBuiltInZoomControls(false);
    settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    settings.setJavaScriptEnabled(true);
    addJavascriptInterface(new JSInterface(), "ClickListener");

    html = html.replaceAll("(<img[^>]*?)\\s+width\\s*=\\s*[^\\s>]+", "$1");
    html = html.replaceAll("(<img[^>]*?)\\s+height\\s*=\\s*[^\\s>]+", "$1");
    html = html.replaceAll("(<img[^>]+src=\")(\\S+)\"",
        "$1$2\" width=100% onclick=\"window.ClickListener.onImageClick('$2')\"");
    html = html.replaceAll("(<a[^>]+href=\")(\\S+)\"",
        "$1$2\" onclick=\"window.ClickListener.onHyperlinkClick('$2')\"");
    mBaseHtml = "<html> \n<head> \n<style type=\"text/css\"> \n"
        + "body {font-size: " + mTextSize + "px;"
        + "line-height: " + mSpacingMult * mTextSize + "px; "
        + "padding: " + mPadding + "px;}\n"
        + "img{border-radius: " + mImageRadius + "px;}\n"
        + "a{color: #0040ff;}\n"
        + "</style> \n"
        + "</head> \n"
        + "<body>";
    loadDataWithBaseURL(null, mBaseHtml + html + mEndHtml, "text/html", "utf-8", null);
  }

  /**
   * The listener is for click listener on image or hyperlink.
   *
   * @param l the lister to receive click event
   */
  public void setOnClickListener(ClickListener l) {
    mClickListener = l;
  }

  /**
   * Set the line spacing multiplier.
   *
   * @param mult multiplier
   */
  public void setLineSpacingMultiplier(float mult) {
    this.mSpacingMult = mult;
  }

  /**
   * Set the radius of image.
   *
   * @param radius the radius of image
   */
  public void setImageRadius(float radius) {
    mImageRadius = (int) radius;
  }

  /**
   * Class that used for javascript that can receive click event of img and a.
   */
  public class JSInterface {
    @JavascriptInterface
    public void onImageClick(String imgUrl) {
      if (mClickListener != null) {
        mClickListener.onImageClick(imgUrl);
      }
    }

    @JavascriptInterface
    public void onHyperlinkClick(String hyperlink) {
      if (mClickListener != null) {
        mClickListener.onHyperlinkClick(hyperlink);
      }
    }
  }
}
