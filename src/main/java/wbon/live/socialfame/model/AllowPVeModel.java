/*
 * Groups five string settings that the constructor sets once and exposes as public fields. Nothing
 * is validated and there are no defaults, so a null argument stays null.
 */
package wbon.live.socialfame.model;

public class AllowPVeModel {

    public String allow_com_ve, block_com_from, alw_sy_msg_rep,
            alw_sy_sharing, alw_sy_new_sy;

    public AllowPVeModel(String allow_com_ve, String block_com_from, String alw_sy_msg_rep, String alw_sy_sharing, String alw_sy_new_sy) {
        this.allow_com_ve = allow_com_ve;
        this.block_com_from = block_com_from;
        this.alw_sy_msg_rep = alw_sy_msg_rep;
        this.alw_sy_sharing = alw_sy_sharing;
        this.alw_sy_new_sy = alw_sy_new_sy;
    }

}
