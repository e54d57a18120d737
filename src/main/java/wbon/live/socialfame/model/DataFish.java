/*
 * Holds three name strings and an int price. The empty constructor leaves every field null or 0.
 */
package wbon.live.socialfame.model;

public class DataFish {

    public String fishName,catName,sizeName;
    public int price;

    public DataFish()
    {

    }
}
