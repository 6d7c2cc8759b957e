/*
 * Checks under Robolectric that HtmlView wraps the HTML it is given in a styled page and rewrites
 * img and anchor tags to call a JavaScript bridge registered as ClickListener. It also checks that
 * bridge calls are forwarded to a listener set afterwards. Each test calls loadHtml and then reads
 * the page back from the shadow's last loadDataWithBaseURL call, so any style setting must happen
 * before loadHtml.
 */
package com.belsavan.uiart.htmlview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.util.AttributeSet;
import com.belsavan.uiart.R;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HtmlViewTest {

  /**
   * JUnit builds a new test instance for each test method, so every test starts with a fresh view;
   * the attributes test replaces it with one built from an attribute set.
   */
  private HtmlView mView = new HtmlView(RuntimeEnvironment.getApplication());

  /**
   * Returns the data argument of the most recent loadDataWithBaseURL call that the Robolectric
   * shadow recorded.
   */
  private String page() {
    return shadowOf(mView).getLastLoadDataWithBaseURL().data;
  }

  @Test
  public void loadHtmlMakesImagesFullWidthAndClickable() {
    mView.loadHtml("<p><img src=\"a.png\"> <img alt=\"b\" src=\"http://x.org/b.jpg\"></p>"
        + "<p><img src=\"c.png\" width=\"300\" height=\"200\">Next</p>"
        + "<a href=\"http://x.org/page\">link</a>");
    String page = page();
    assertTrue(page, page.contains("<style type=\"text/css\">"));
    assertTrue(page, page.contains("<img src=\"a.png\" width=100% "
        + "onclick=\"window.ClickListener.onImageClick('a.png')\">"));
    assertTrue(page, page.contains("<img alt=\"b\" src=\"http://x.org/b.jpg\" width=100% "
        + "onclick=\"window.ClickListener.onImageClick('http://x.org/b.jpg')\">"));
    // The width and height attributes given in the input are dropped, and the image gets
    // width=100% like the others.
    assertTrue(page, page.contains("<img src=\"c.png\" width=100% "
        + "onclick=\"window.ClickListener.onImageClick('c.png')\">Next</p>"));
    assertTrue(page, page.contains("<a href=\"http://x.org/page\" "
        + "onclick=\"window.ClickListener.onHyperlinkClick('http://x.org/page')\">link</a>"));
    assertTrue(shadowOf(mView).getJavascriptInterface("ClickListener")
        instanceof HtmlView.JSInterface);
  }

  @Test
  public void clicksReachTheListener() {
    mView.loadHtml("<p>x</p>");
    HtmlView.JSInterface js =
        (HtmlView.JSInterface) shadowOf(mView).getJavascriptInterface("ClickListener");
    // These calls come before any listener is set, so the test passes only if they do not throw,
    // and they are not recorded below.
    js.onImageClick("a.png");
    js.onHyperlinkClick("http://x.org");
    List<String> clicks = new ArrayList<>();
    mView.setOnClickListener(new ClickListener() {
      @Override
      public void onImageClick(String url) {
        clicks.add("image " + url);
      }

      @Override
      public void onHyperlinkClick(String url) {
        clicks.add("link " + url);
      }
    });
    js.onImageClick("a.png");
    js.onHyperlinkClick("http://x.org");
    // Only the two calls made after setOnClickListener appear, in the order they were made.
    assertEquals(List.of("image a.png", "link http://x.org"), clicks);
  }

  @Test
  public void layoutAttributesStyleThePage() {
    AttributeSet attrs = Robolectric.buildAttributeSet()
        .addAttribute(android.R.attr.textSize, "20px")
        .addAttribute(android.R.attr.padding, "4px")
        .addAttribute(android.R.attr.lineSpacingMultiplier, "2")
        .addAttribute(R.attr.imageRadius, "8px").build();
    mView = new HtmlView(RuntimeEnvironment.getApplication(), attrs);
    mView.loadHtml("<p>hi</p>");
    // The line height is text size times multiplier, so 20px × 2 gives 40.0px.
    assertTrue(page(), page().contains("body {font-size: 20px;line-height: 40.0px; "
        + "padding: 4px;}\nimg{border-radius: 8px;}"));
  }

  @Test
  public void settersStyleTheNextPage() {
    mView.setLineSpacingMultiplier(2);
    mView.setImageRadius(7);
    mView.loadHtml("<p>hi</p>");
    // With no text size set, multiplier 2 gives 36.0px, which fits an 18px default under the same
    // rule.
    assertTrue(page(), page().contains("line-height: 36.0px; "));
    assertTrue(page(), page().contains("img{border-radius: 7px;}"));
  }
}
