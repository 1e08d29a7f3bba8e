package app.emoticon;

/**
 * A picture to send to the image composition service (KidzApi.sendSnowComposite): the product key
 * of the chosen effect and the picture's file.
 */
public class SnowCompositeParams {

    private final String product;
    private final String filePath;

    public SnowCompositeParams(String product, String filePath) {
        this.product = product;
        this.filePath = filePath;
    }

    public String getProduct() {
        return product;
    }

    public String getFilePath() {
        return filePath;
    }
}
