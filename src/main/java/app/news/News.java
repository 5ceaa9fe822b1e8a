/*
 * Holds one item of the news list: its id, title, date, intro, content and two image URLs.
 */
package app.news;

import java.util.Date;

/**
 * One news item of the server's news list.
 */
public class News {

    /**
     * The fields are public and not final, so callers can change them after construction.
     */
    public long id;
    public String title;
    public Date date;
    public String intro;
    public String content;
    // S_IMG
    public String imageUrl;
    // B_IMG
    public String largeImageUrl;

    /**
     * The constructor checks nothing, so null text or dates are kept as passed.
     */
    public News(long id, String title, Date date, String intro, String content, String imageUrl, String largeImageUrl) {
        this.id = id;
        this.title = title;
        this.date = date;
        this.intro = intro;
        this.content = content;
        this.imageUrl = imageUrl;
        this.largeImageUrl = largeImageUrl;
    }
}
