package com.zenrira.yixun.Item;

/**
 * A shop item of /api/goods/goods_list; image paths are relative to the server.
 */
public class GoodsItem {
    private String goods_id;
    private String title;
    private String price;
    private String image;
    private String images;
    private int sold;
    private String stores_address;
    private String content;

    public String getGoodsId() {
        return goods_id;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getImage() {
        return image;
    }

    public String getImages() {
        return images;
    }

    public int getSold() {
        return sold;
    }

    public String getStores_address() {
        return stores_address;
    }

    public String getContent() {
        return content;
    }
}
