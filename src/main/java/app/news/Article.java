package app.news;

/**
 * An article card: title, subtitle and an image URL ("" for the default image).
 */
public class Article {

    public String title;
    public String subtitle;
    public String imageUrl;
}
