package com.belsavan.uiart.htmlview;

/**
 * Listener should be called on clicking image or hyperlink.
 *
 */
public interface ClickListener {

  /**
   * When user click on the image, it will call this method.
   */
  void onImageClick(String url);

  /**
   * When user click on the hyperlinks, it will call this method.
   */
  void onHyperlinkClick(String url);
}
