/*
 * Describes one shop offer: an item stack whose count is how many items each sale hands over, a
 * price, a stock where -1 means unlimited, and a frozen flag that blocks sales. isAvailable and
 * decreaseStock both work in units of that sale quantity. toJson and fromJson convert a listing to
 * and from the objects ShopDataManager keeps in shops.json.
 */
package net.melrazo.shops.data;

public class ShopListing {
    // The ItemStack holds both the item and the quantity sold per listing
    private net.minecraft.class_1799 itemStack;
    private double price;
    private int stock;
    private boolean frozen = false;

    public ShopListing(net.minecraft.class_1799 itemStack, double price, int stock) {
        this.itemStack = itemStack.method_7972();
        this.price = price;
        this.stock = stock;
    }

    public net.minecraft.class_1799 getItemStack() {
        return itemStack.method_7972();
    }

    public int getSaleQuantity() {
        return itemStack.method_7947();
    }

    public double getPrice() { return price; }
    public void setPrice(double p) { this.price = p; }
    public int getStock() { return stock; }
    public void setStock(int s) { this.stock = s; }
    public boolean isFrozen() { return frozen; }
    public void setFrozen(boolean f) { this.frozen = f; }

    // Buying this listing takes away its assigned sale quantity
    public boolean isAvailable() {
        // With a sale quantity of 4, stock 10 is available and falls to 6, then 2, which is below
        // 4, so the listing becomes unavailable; stock -1 stays available unless frozen.
        return !frozen && (stock == -1 || stock >= getSaleQuantity());
    }
    public void decreaseStock() {
        // Stock never goes below 0, and a stock of -1 is left unchanged.
        if (stock != -1) stock = Math.max(0, stock - getSaleQuantity());
    }

    /**
     * Only the item id and count of the stack are written, so any other data the stack carries is
     * lost after a save and load.
     */
    public com.google.gson.JsonObject toJson() {
        com.google.gson.JsonObject o = new com.google.gson.JsonObject();
        o.addProperty("item_id", net.minecraft.class_7923.field_41178.method_10221(itemStack.method_7909()).toString());
        o.addProperty("item_count", itemStack.method_7947());
        o.addProperty("price", price);
        o.addProperty("stock", stock);
        o.addProperty("frozen", frozen);
        return o;
    }

    /**
     * A missing item_count reads as 1 and a missing frozen as false, while item_id, price and
     * stock must be present or this throws.
     */
    public static ShopListing fromJson(com.google.gson.JsonObject o) {
        String id = o.get("item_id").getAsString();
        int count = o.has("item_count") ? o.get("item_count").getAsInt() : 1;
        double price = o.get("price").getAsDouble();
        int stock = o.get("stock").getAsInt();
        boolean frozen = o.has("frozen") && o.get("frozen").getAsBoolean();

        net.minecraft.class_1792 item = net.minecraft.class_7923.field_41178
                .method_10223(net.minecraft.class_2960.method_60654(id));

        ShopListing listing = new ShopListing(new net.minecraft.class_1799(item, count), price, stock);
        listing.setFrozen(frozen);
        return listing;
    }
}
