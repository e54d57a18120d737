/*
 * Holds one notification as eleven public strings plus an int type. The constructor copies its
 * arguments as-is, and there are no setters.
 */
package wbon.live.socialfame.model;

public class NotifyModel {

    public String notifyId, nfy_title, nofy_category, nofy_time, nofy_url, avType, item_url,
            apUq, uOrs, web_link, NfyFtime;
    public int type;

    /**
     * Argument order differs from field order: nofy_time comes before nofy_category, and uOrs
     * comes before apUq, so positional calls must follow this signature, not the field list.
     */
    public NotifyModel(int type, String notifyId, String nfy_title,
                       String nofy_time, String nofy_category, String nofy_url, String avType,
                       String item_url, String web_link, String uOrs, String apUq,
                       String NfyFtime){
            this.type = type;
            this.notifyId = notifyId;
            this.nfy_title = nfy_title;
            this.nofy_category = nofy_category;
            this.nofy_time = nofy_time;
            this.nofy_url = nofy_url;
            this.avType = avType;
            this.item_url = item_url;
            this.apUq = apUq;
            this.uOrs = uOrs;
            this.web_link = web_link;
            this.NfyFtime = NfyFtime;
    }
}
