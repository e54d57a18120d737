/*
 * Exposes the app's custom C2D_MESSAGE permission name as a string constant.
 */
package wbon.live.socialfame;

public final class Manifest {

    public static final class permission {
        
        public static final String C2D_MESSAGE = "com.insta.fame.social.permission.C2D_MESSAGE";
        
    }
    
}
