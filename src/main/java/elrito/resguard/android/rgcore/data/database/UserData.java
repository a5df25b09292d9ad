/*
 * Holds one user profile as stored in the "user" table and written or read by UserDataSource. All
 * fields are final and set once by the single constructor, so an instance cannot change after it
 * is built. NO_ID marks a profile with no stored id; UserDataSource.itemToContentValues then
 * leaves "_id" out of the written values.
 */
package elrito.resguard.android.rgcore.data.database;

public class UserData {
    /**
     * -3 here, while SessionData uses -2, so each marker must be compared only against its own
     * type's ids.
     */
    public static final int NO_ID = -3;
    public final int id;
    /**
     * Stored in the "_time" column, which UserDataSource names as the table's time column.
     */
    public final long addedTime;
    public final String userName;
    public final int userAgeRange;
    public final int userGender;
    public final int partnerGender;
    public final String userDiagnosis;
    /**
     * Stored in the "user_alone_or_not" column and printed under that name by toString.
     */
    public final int userModeOfSleep;
    public final int userBedroomSize;
    public final int userSmokeHabit;
    public final String userCoughHabit;

    /**
     * The name and cough-habit parameters are named name and coughHabit but fill userName and
     * userCoughHabit.
     */
    public UserData(int id, long addedTime, String name, int userAgeRange, int userGender, int partnerGender, String userDiagnosis, int userModeOfSleep,
                    int userBedroomSize, int userSmokeHabit, String coughHabit) {
        this.id = id;
        this.addedTime = addedTime;
        this.userName = name;
        this.userAgeRange = userAgeRange;
        this.userGender = userGender;
        this.partnerGender = partnerGender;
        this.userDiagnosis = userDiagnosis;
        this.userModeOfSleep = userModeOfSleep;
        this.userBedroomSize = userBedroomSize;
        this.userSmokeHabit = userSmokeHabit;
        this.userCoughHabit = coughHabit;
    }

    public long getAddedTime() {
        return addedTime;
    }

    public int getId() {
        return id;
    }

    public int getPartnerGender() {
        return partnerGender;
    }

    public int getUserAgeRange() {
        return userAgeRange;
    }

    public int getUserBedroomSize() {
        return userBedroomSize;
    }

    public String getUserCoughHabit() {
        return userCoughHabit;
    }

    public String getUserDiagnosis() {
        return userDiagnosis;
    }

    public int getUserGender() {
        return userGender;
    }

    public int getUserModeOfSleep() {
        return userModeOfSleep;
    }

    public String getUserName() {
        return userName;
    }

    public int getUserSmokeHabit() {
        return userSmokeHabit;
    }

    @Override
    public String toString() {
        // userAgeRange is printed under the key userAge and userModeOfSleep under userAloneOrNot,
        // matching the column names rather than the fields.
        return "User {" +
                "id=" + id + '\'' +
                ", addedTime='" + addedTime + '\'' +
                ", userName='" + userName + '\'' +
                ", userAge='" + userAgeRange + '\'' +
                ", userGender='" + userGender + '\'' +
                ", partnerGender='" + partnerGender + '\'' +
                ", userDiagnosis='" + userDiagnosis + '\'' +
                ", userAloneOrNot='" + userModeOfSleep + '\'' +
                ", userBedroomSize='" + userBedroomSize + '\'' +
                ", userSmokeHabit='" + userSmokeHabit + '\'' +
                ", userCoughHabit='" + userCoughHabit + '\'' +
                '}';
    }
}
