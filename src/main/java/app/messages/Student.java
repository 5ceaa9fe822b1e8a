/*
 * Defines a Room entity that stores one row per student in the Students table. Each row is keyed
 * by the parent's user_id and the student's stu_id, and holds branch, department, level, class and
 * division ids and names, gender and an image URL.
 */
package app.messages;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

/**
 * One stored student of a parent user, keyed by the user and the student's id.
 */
@Entity(tableName = "Students", primaryKeys = {"user_id", "stu_id"})
public class Student {
    // userId is part of the primary key and must not be null; stuId is a primitive long and cannot
    // be null.
    @NonNull
    @ColumnInfo(name = "user_id")
    public String userId;
    // The branch, department, level, class and division ids are bytes, so their range is -128 to
    // 127.
    @ColumnInfo(name = "bran_id")
    public byte branId;
    @ColumnInfo(name = "stu_id")
    public long stuId;
    @ColumnInfo(name = "bran_name")
    public String branName;
    @ColumnInfo(name = "stu_name")
    public String stuName;
    @ColumnInfo(name = "dep_id")
    public byte depId;
    @ColumnInfo(name = "dep_name")
    public String depName;
    @ColumnInfo(name = "level_id")
    public byte levelId;
    @ColumnInfo(name = "level_name")
    public String levelName;
    @ColumnInfo(name = "class_id")
    public byte classId;
    @ColumnInfo(name = "class_name")
    public String className;
    @ColumnInfo(name = "div_id")
    public byte divId;
    @ColumnInfo(name = "div_name")
    public String divName;
    // gender is a boxed Character, so it can be null, unlike the primitive id columns.
    @ColumnInfo(name = "gender")
    public Character gender;
    // branDep and classDiv are separate columns from the names above and are stored only as passed
    // in.
    @ColumnInfo(name = "bran_dep")
    public String branDep;
    @ColumnInfo(name = "class_div")
    public String classDiv;
    @ColumnInfo(name = "img_url")
    public String imgUrl;

    // The parameters follow the field order; several share the types byte and String, so swapped
    // arguments still compile.
    public Student(@NonNull String userId, byte branId, long stuId, String branName, String stuName, byte depId, String depName, byte levelId, String levelName, byte classId, String className, byte divId, String divName, Character gender, String branDep, String classDiv, String imgUrl) {
        this.userId = userId;
        this.branId = branId;
        this.stuId = stuId;
        this.branName = branName;
        this.stuName = stuName;
        this.depId = depId;
        this.depName = depName;
        this.levelId = levelId;
        this.levelName = levelName;
        this.classId = classId;
        this.className = className;
        this.divId = divId;
        this.divName = divName;
        this.gender = gender;
        this.branDep = branDep;
        this.classDiv = classDiv;
        this.imgUrl = imgUrl;
    }
}
