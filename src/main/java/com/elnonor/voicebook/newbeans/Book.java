/*
 * Holds one book as both server data and local reading state, in public fields that callers read
 * directly or through plain getters and setters. It is also the response type of the book detail
 * call in NetMethod. A Book comes from the no-argument constructor with field defaults, from the
 * all-values constructor, or from a Parcel. writeToParcel and Book(Parcel) must keep the same
 * field order, so a book passed between Android components comes back with the same values. gender
 * takes no part in the Parcel, and tags travels only through the Parcel, not through the
 * all-values constructor.
 */
package com.elnonor.voicebook.newbeans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Book implements Parcelable {
    /**
     * Server-side id as a string; it is the first value written to and read from the Parcel.
     */
    public String _id;

    /**
     * Written to the Parcel as a single byte, 1 or 0.
     */
    public boolean ok;

    /**
     * Typed as Object and left out of both Parcel methods and both value-taking constructors, so a
     * copy made through a Parcel always has it null.
     */
    public Object gender;

    //书籍介绍
    public String intro;

    //加入书架时间
    public String topTime = "";

    //是否选中
    public boolean check = false;

    //书名
    public String bookName;

    //最新章节
    public String lastChapter;

    //作者名
    public String authorName;

    //书封面
    public String cover;

    //阅读时间
    public String readTime = "";

    //阅读时间戳
    public long readMills;

    //更新时间
    public String updateTime = "";

    //第一次阅读时间
    public String firstTime = "";

    //阅读到的第几章
    public int readChapter;

    /**
     * Starts at 0 on a new book; the Parcel writes it right after readChapter and before currPage.
     */
    public int currChar = 0;

    /**
     * Starts at 0 like currChar; it is parcelled as the int right after it.
     */
    public int currPage = 0;

    public String currChaName;

    //是否加入书架
    public boolean isAdd;

    //是否更新
    public boolean bookHasUpdate;

    //是否阅读
    public boolean readed;

    //书籍大小
    public int realSize;

    /**
     * Defaults to 1 rather than 0, so a book built with the no-argument constructor already
     * reports 1 from getHasRead.
     */
    public int hasRead = 1;

    /**
     * Written as an int right after hasRead; no code here ties it to readChapter or chapterNum.
     */
    public int chaptersCount;

    //是否删除本地缓存
    public boolean clearCacheFlag;

    /**
     * Two string fields in one declaration; the Parcel carries subCate, then destPath, back to
     * back.
     */
    public String subCate, destPath;

    public int categoryId;

    /**
     * Set only directly or through a Parcel, since it has no accessor and is not a constructor
     * parameter; the Parcel holds it after pictur_images and before sex.
     */
    public List<String> tags;

    public String categoryName;

    // 书的状态
    public String bookStatus;

    // 是否完结
    public int isEnd;

    // 章节名
    public String chapterName;

    // 当前阅读章节
    public int chapterNum;

    // 创建人
    public String createBy;

    // 修改人
    public String updateBy;

    // 创建时间
    public String createdAt;

    // 修改时间
    public String updatedAt;

    public String deletedAt;

    // 创建时间
    public String createdTime;

    // 修改时间
    public String updatedTime;

    // 主角
    public String protagonist;

    // 评分
    public float score;

    // 点赞
    public int heat;

    // 追踪人数
    public int follower;

    // 字数
    public int word;

    // 章节 id
    public long chapterId;

    // 评论数
    public int commentNum;

    public String pictur_images;

    // 小说性别
    public int sex;

    /**
     * Leaves every field at its declared default: topTime, readTime, updateTime and firstTime
     * empty, currChar and currPage 0, hasRead 1, and all other object fields null.
     */
    public Book() {
    }


    /**
     * Copies each argument into the field of the same name, covering every field except gender and
     * tags. The parameters do not follow declaration order (protagonist through word come before
     * chapterName here), so positional calls must follow this list, not the field list.
     */
    public Book(String _id, boolean ok, String intro, String topTime, boolean check, String bookName, String lastChapter, String authorName, String cover, String readTime, long readMills, String updateTime, String firstTime, int readChapter, int currChar, int currPage, String currChaName, boolean isAdd, boolean bookHasUpdate, boolean readed, int realSize, int hasRead, int chaptersCount, boolean clearCacheFlag, String subCate, String destPath, int categoryId, String categoryName, String bookStatus, int isEnd, String protagonist, float score, int heat, int follower, int word, String chapterName, int chapterNum, String createBy, String updateBy, String createdAt, String updatedAt, String deletedAt, String createdTime, String updatedTime, long chapterId, int commentNum, String pictur_images, int sex) {
        this._id = _id;
        this.ok = ok;
        this.intro = intro;
        this.topTime = topTime;
        this.check = check;
        this.bookName = bookName;
        this.lastChapter = lastChapter;
        this.authorName = authorName;
        this.cover = cover;
        this.readTime = readTime;
        this.readMills = readMills;
        this.updateTime = updateTime;
        this.firstTime = firstTime;
        this.readChapter = readChapter;
        this.currChar = currChar;
        this.currPage = currPage;
        this.currChaName = currChaName;
        this.isAdd = isAdd;
        this.bookHasUpdate = bookHasUpdate;
        this.readed = readed;
        this.realSize = realSize;
        this.hasRead = hasRead;
        this.chaptersCount = chaptersCount;
        this.clearCacheFlag = clearCacheFlag;
        this.subCate = subCate;
        this.destPath = destPath;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.bookStatus = bookStatus;
        this.isEnd = isEnd;
        this.protagonist = protagonist;
        this.score = score;
        this.heat = heat;
        this.follower = follower;
        this.word = word;
        this.chapterName = chapterName;
        this.chapterNum = chapterNum;
        this.createBy = createBy;
        this.updateBy = updateBy;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.deletedAt = deletedAt;
        this.createdTime = createdTime;
        this.updatedTime = updatedTime;
        this.chapterId = chapterId;
        this.commentNum = commentNum;
        this.pictur_images = pictur_images;
        this.sex = sex;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Parcel values carry no names,
     * so adding, removing or moving a field on one side only shifts every later read onto the
     * wrong value.
     */
    public Book(Parcel in) {
        _id = in.readString();
        // Booleans come back from one byte, and any nonzero byte reads as true.
        ok = in.readByte() != 0;
        intro = in.readString();
        topTime = in.readString();
        check = in.readByte() != 0;
        bookName = in.readString();
        lastChapter = in.readString();
        authorName = in.readString();
        cover = in.readString();
        readTime = in.readString();
        readMills = in.readLong();
        updateTime = in.readString();
        firstTime = in.readString();
        readChapter = in.readInt();
        currChar = in.readInt();
        currPage = in.readInt();
        currChaName = in.readString();
        isAdd = in.readByte() != 0;
        bookHasUpdate = in.readByte() != 0;
        readed = in.readByte() != 0;
        realSize = in.readInt();
        hasRead = in.readInt();
        chaptersCount = in.readInt();
        clearCacheFlag = in.readByte() != 0;
        subCate = in.readString();
        destPath = in.readString();
        categoryId = in.readInt();
        categoryName = in.readString();
        bookStatus = in.readString();
        isEnd = in.readInt();
        protagonist = in.readString();
        score = in.readFloat();
        heat = in.readInt();
        follower = in.readInt();
        word = in.readInt();
        chapterName = in.readString();
        chapterNum = in.readInt();
        createBy = in.readString();
        updateBy = in.readString();
        createdAt = in.readString();
        updatedAt = in.readString();
        deletedAt = in.readString();
        createdTime = in.readString();
        updatedTime = in.readString();
        chapterId = in.readLong();
        commentNum = in.readInt();
        pictur_images = in.readString();
        // tags sits between pictur_images and sex here and in writeToParcel; createStringArrayList
        // rebuilds it as a new list.
        tags = in.createStringArrayList();
        sex = in.readInt();
    }

    /**
     * Android uses this static CREATOR to rebuild books from a Parcel; newArray returns an array
     * of nulls of the requested size.
     */
    public static final Creator<Book> CREATOR = new Creator<Book>() {
        @Override
        public Book createFromParcel(Parcel in) {
            return new Book(in);
        }

        @Override
        public Book[] newArray(int size) {
            return new Book[size];
        }
    };


    @Override
    public int describeContents() {
        // 0 means the parcelled data holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order defines the Parcel layout that Book(Parcel) reads back.
        dest.writeString(_id);
        // Each boolean is stored as byte 1 for true and 0 for false.
        dest.writeByte((byte) (ok ? 1 : 0));
        dest.writeString(intro);
        dest.writeString(topTime);
        dest.writeByte((byte) (check ? 1 : 0));
        dest.writeString(bookName);
        dest.writeString(lastChapter);
        dest.writeString(authorName);
        dest.writeString(cover);
        dest.writeString(readTime);
        // readMills and chapterId are the only longs, so both sides must use writeLong and
        // readLong at the same positions.
        dest.writeLong(readMills);
        dest.writeString(updateTime);
        dest.writeString(firstTime);
        dest.writeInt(readChapter);
        dest.writeInt(currChar);
        dest.writeInt(currPage);
        dest.writeString(currChaName);
        dest.writeByte((byte) (isAdd ? 1 : 0));
        dest.writeByte((byte) (bookHasUpdate ? 1 : 0));
        dest.writeByte((byte) (readed ? 1 : 0));
        dest.writeInt(realSize);
        dest.writeInt(hasRead);
        dest.writeInt(chaptersCount);
        dest.writeByte((byte) (clearCacheFlag ? 1 : 0));
        dest.writeString(subCate);
        dest.writeString(destPath);
        dest.writeInt(categoryId);
        dest.writeString(categoryName);
        dest.writeString(bookStatus);
        dest.writeInt(isEnd);
        dest.writeString(protagonist);
        // score goes as a float, matching readFloat in Book(Parcel).
        dest.writeFloat(score);
        dest.writeInt(heat);
        dest.writeInt(follower);
        dest.writeInt(word);
        dest.writeString(chapterName);
        dest.writeInt(chapterNum);
        dest.writeString(createBy);
        dest.writeString(updateBy);
        dest.writeString(createdAt);
        dest.writeString(updatedAt);
        dest.writeString(deletedAt);
        dest.writeString(createdTime);
        dest.writeString(updatedTime);
        dest.writeLong(chapterId);
        dest.writeInt(commentNum);
        dest.writeString(pictur_images);
        // writeStringList accepts a null tags list, which Book(Parcel) reads back as null.
        dest.writeStringList(tags);
        // sex must remain the last value on both sides.
        dest.writeInt(sex);

    }

    /**
     * Getters from here on return the field as is, with no copying or defaults; the boolean ones
     * use the get prefix rather than is.
     */
    public String getAuthorName() {
        return authorName;
    }


    public boolean getBookHasUpdate() {
        return bookHasUpdate;
    }


    public String getBookName() {
        return bookName;
    }


    public String getBookStatus() {
        return bookStatus;
    }


    public int getCategoryId() {
        return categoryId;
    }


    public String getCategoryName() {
        return categoryName;
    }


    public long getChapterId() {
        return chapterId;
    }


    public String getChapterName() {
        return chapterName;
    }


    public int getChapterNum() {
        return chapterNum;
    }


    public int getChaptersCount() {
        return chaptersCount;
    }


    public boolean getCheck() {
        return check;
    }


    public boolean getClearCacheFlag() {
        return clearCacheFlag;
    }


    public int getCommentNum() {
        return commentNum;
    }


    public String getCover() {
        return cover;
    }


    public String getCreateBy() {
        return createBy;
    }


    public String getCreatedAt() {
        return createdAt;
    }


    public String getCreatedTime() {
        return createdTime;
    }


    public String getCurrChaName() {
        return currChaName;
    }


    public int getCurrChar() {
        return currChar;
    }


    public int getCurrPage() {
        return currPage;
    }


    public String getDeletedAt() {
        return deletedAt;
    }


    public String getDestPath() {
        return destPath;
    }


    public String getFirstTime() {
        return firstTime;
    }


    public int getFollower() {
        return follower;
    }


    public int getHasRead() {
        return hasRead;
    }


    public int getHeat() {
        return heat;
    }


    public String getIntro() {
        return intro;
    }


    public boolean getIsAdd() {
        return isAdd;
    }


    /**
     * isEnd is an int, not a boolean, so callers compare its value rather than test it directly.
     */
    public int getIsEnd() {
        return isEnd;
    }


    public String getLastChapter() {
        return lastChapter;
    }


    public boolean getOk() {
        return ok;
    }


    public String getPictur_images() {
        return pictur_images;
    }


    public String getProtagonist() {
        return protagonist;
    }


    public int getReadChapter() {
        return readChapter;
    }


    /**
     * Returns the long timestamp, not the readTime string; the two are stored separately, and
     * nothing in this class keeps them in step.
     */
    public long getReadMills() {
        return readMills;
    }


    public String getReadTime() {
        return readTime;
    }


    public boolean getReaded() {
        return readed;
    }


    public int getRealSize() {
        return realSize;
    }


    public float getScore() {
        return score;
    }


    public int getSex() {
        return sex;
    }


    public String getSubCate() {
        return subCate;
    }


    public String getTopTime() {
        return topTime;
    }


    public String getUpdateBy() {
        return updateBy;
    }


    public String getUpdateTime() {
        return updateTime;
    }


    public String getUpdatedAt() {
        return updatedAt;
    }


    public String getUpdatedTime() {
        return updatedTime;
    }


    public int getWord() {
        return word;
    }


    public String get_id() {
        return _id;
    }


    /**
     * Setters from here on assign the argument with no validation, so null strings and negative
     * numbers are stored unchanged; they exist alongside direct writes to the public fields.
     */
    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }


    public void setBookHasUpdate(boolean bookHasUpdate) {
        this.bookHasUpdate = bookHasUpdate;
    }


    public void setBookName(String bookName) {
        this.bookName = bookName;
    }


    public void setBookStatus(String bookStatus) {
        this.bookStatus = bookStatus;
    }


    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }


    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }


    public void setChapterId(long chapterId) {
        this.chapterId = chapterId;
    }


    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }


    public void setChapterNum(int chapterNum) {
        this.chapterNum = chapterNum;
    }


    public void setChaptersCount(int chaptersCount) {
        this.chaptersCount = chaptersCount;
    }


    public void setCheck(boolean check) {
        this.check = check;
    }


    public void setClearCacheFlag(boolean clearCacheFlag) {
        this.clearCacheFlag = clearCacheFlag;
    }


    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }


    public void setCover(String cover) {
        this.cover = cover;
    }


    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }


    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }


    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }


    public void setCurrChaName(String currChaName) {
        this.currChaName = currChaName;
    }


    public void setCurrChar(int currChar) {
        this.currChar = currChar;
    }


    public void setCurrPage(int currPage) {
        this.currPage = currPage;
    }


    public void setDeletedAt(String deletedAt) {
        this.deletedAt = deletedAt;
    }


    public void setDestPath(String destPath) {
        this.destPath = destPath;
    }


    public void setFirstTime(String firstTime) {
        this.firstTime = firstTime;
    }


    public void setFollower(int follower) {
        this.follower = follower;
    }


    public void setHasRead(int hasRead) {
        this.hasRead = hasRead;
    }


    public void setHeat(int heat) {
        this.heat = heat;
    }


    public void setIntro(String intro) {
        this.intro = intro;
    }


    public void setIsAdd(boolean isAdd) {
        this.isAdd = isAdd;
    }


    public void setIsEnd(int isEnd) {
        this.isEnd = isEnd;
    }


    public void setLastChapter(String lastChapter) {
        this.lastChapter = lastChapter;
    }


    public void setOk(boolean ok) {
        this.ok = ok;
    }


    public void setPictur_images(String pictur_images) {
        this.pictur_images = pictur_images;
    }


    public void setProtagonist(String protagonist) {
        this.protagonist = protagonist;
    }


    public void setReadChapter(int readChapter) {
        this.readChapter = readChapter;
    }


    public void setReadMills(long readMills) {
        this.readMills = readMills;
    }


    public void setReadTime(String readTime) {
        this.readTime = readTime;
    }


    public void setReaded(boolean readed) {
        this.readed = readed;
    }


    public void setRealSize(int realSize) {
        this.realSize = realSize;
    }


    public void setScore(float score) {
        this.score = score;
    }


    public void setSex(int sex) {
        this.sex = sex;
    }


    public void setSubCate(String subCate) {
        this.subCate = subCate;
    }


    public void setTopTime(String topTime) {
        this.topTime = topTime;
    }


    public void setUpdateBy(String updateBy) {
        this.updateBy = updateBy;
    }


    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }


    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }


    public void setUpdatedTime(String updatedTime) {
        this.updatedTime = updatedTime;
    }


    public void setWord(int word) {
        this.word = word;
    }


    /**
     * Replaces the id that a Parcel round trip carries first.
     */
    public void set_id(String _id) {
        this._id = _id;
    }
}
