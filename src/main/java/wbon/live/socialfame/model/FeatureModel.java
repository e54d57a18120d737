/*
 * Plain holder for one feature entry: the constructor copies its nine arguments into public
 * fields, which callers then read or overwrite directly.
 */
package wbon.live.socialfame.model;

public class FeatureModel {

    public String feNr, tlMn, scsRl, feNme, feEb, feOn,
                feOf, feIo ;
    public boolean feSs;

    public FeatureModel(String feedNr, String titleMn, String successUrl, String feedName,
                String feedEb, boolean feedSuccess, String feedOn, String feedOff,
                       String feedIo){
            // Argument order differs from field order: feedSuccess comes sixth, between feedEb and
            // feedOn, and is the only non-String value, stored in feSs.
            this.feNr = feedNr;
            this.tlMn = titleMn;
            this.scsRl = successUrl;
            this.feNme = feedName;
            this.feEb = feedEb;
            this.feSs = feedSuccess;
            this.feOn = feedOn;
            this.feOf = feedOff;
            this.feIo = feedIo;
    }

}
