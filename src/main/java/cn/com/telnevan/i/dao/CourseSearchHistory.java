/*
 * greenDAO entity for the course search history table. greenDAO fills and reads it through the
 * kept constructors and the getters and setters.
 */
package cn.com.telnevan.i.dao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Keep;

/**
 * 课程搜索历史: one row per keyword, with the time it was last searched.
 */
@Entity
public class CourseSearchHistory {
    /**
     * Left null on a new row so that the database assigns the next key on insert.
     */
    @Id(autoincrement = true)
    private Long id;
    private String keyword;
    private long lastTime;

    @Keep
    public CourseSearchHistory(Long id, String keyword, long lastTime) {
        this.id = id;
        this.keyword = keyword;
        this.lastTime = lastTime;
    }

    @Keep
    public CourseSearchHistory() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getKeyword() {
        return this.keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public long getLastTime() {
        return this.lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }
}
