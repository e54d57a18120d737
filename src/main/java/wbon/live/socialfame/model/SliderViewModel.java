/*
 * Slider item model: type is one of three codes, id is a long, and strings hold image, title,
 * counts, status and five post URLs. The constructor copies all thirteen arguments unchanged.
 */
package wbon.live.socialfame.model;

public class SliderViewModel {

      /**
       * The codes are 1, 2 and 6, not a consecutive run, and no constant is 0, so a row whose type
       * is 0 matches none of them.
       */
      public static final int SliderPt     = 1;
      public static final int SliderCt     = 2;
      public static final int SliderPager  = 6;

      public int type;
      public long id;
      /**
       * slider_count and sliderTotalCount are separate string fields; comparing them as numbers
       * needs parsing first.
       */
      public String image, title, slider_count, slider_image, status, sliderTotalCount, post_url_1,
                    post_url_2, post_url_3, post_url_4, post_url_5;


      public SliderViewModel(int type, long id, String image, String title,
                             String slider_count, String slider_image, String status,
                             String sliderTotalCount, String post_url_1, String post_url_2,
                             String post_url_3, String post_url_4, String post_url_5){

            this.type = type;
            this.id = id;
            this.slider_count = slider_count;
            this.slider_image = slider_image;
            this.image = image;
            this.title  = title;
            this.status = status;
            this.sliderTotalCount = sliderTotalCount;
            this.post_url_1 = post_url_1;
            this.post_url_2 = post_url_2;
            this.post_url_3 = post_url_3;
            this.post_url_4 = post_url_4;
            this.post_url_5 = post_url_5;
      }
}
