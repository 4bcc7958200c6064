/*
 * Supplies the avatar choices for a picker. Each method builds a new mutable ArrayList on every
 * call, so a caller can sort, filter or append to its copy without affecting anyone else. The
 * category lists pair a drawable resource id with a label that getString resolves from the
 * injected Application at call time, so labels follow that context's current configuration. The
 * per-category lists hold only drawable resource ids in a fixed numbered order, so a position in
 * one of them names one image. Nothing is cached and no state is shared between calls, so the
 * methods can be called in any order.
 */
package app.di4

import android.app.Application
import com.valsaro.core.model.AvatarType
import com.valsaro.kids.R
import javax.inject.Inject

/**
 * The only dependency is the Application, used solely to turn string resource ids into labels. It
 * is passed in through the javax.inject constructor, so the DI graph supplies it rather than the
 * caller.
 */
class AvatarCatalog @Inject constructor(
  private val application: Application,
) {

  /**
   * Builds the full five-entry category list in the order man, woman, non-binary, boy, girl, so
   * index 0 is man and index 4 is girl. A caller that maps a selected position to an avatar list
   * depends on this order, for example position 3 going to getBoyAvatars. getString runs once per
   * entry on each call.
   */
  fun getAvatarTypes(): ArrayList<AvatarType> = ArrayList<AvatarType>().apply {
    // Each AvatarType takes the category icon's drawable id first and its localized label second.
    // The label is a plain String, so it will not change if the locale changes after this list is
    // built.
    add(AvatarType(R.drawable.ic_avatar_type_man, application.getString(R.string.man)))
    // Reordering these add calls shifts the index of every later entry. Any caller that maps
    // positions to the per-category methods would then need the same change.
    add(AvatarType(R.drawable.ic_avatar_type_woman, application.getString(R.string.woman)))
    // Non-binary sits at index 2 in this list and also at index 2 in getChildAvatarTypes. It is
    // the only category whose position is the same in both lists.
    add(AvatarType(R.drawable.ic_avatar_type_non_binary, application.getString(R.string.non_binary)))
    // Boy is at index 3 here but at index 0 in getChildAvatarTypes. The same category therefore
    // needs different positions depending on which category list the picker shows.
    add(AvatarType(R.drawable.ic_avatar_type_boy, application.getString(R.string.boy)))
    // Girl is the last entry at index 4, so the list built by this apply block always has size 5.
    add(AvatarType(R.drawable.ic_avatar_type_girl, application.getString(R.string.girl)))
  }

  /**
   * Returns 60 boy images, ic_avatar_boy_01 through ic_avatar_boy_60, in ascending order. Index 0
   * is ic_avatar_boy_01 and index 59 is ic_avatar_boy_60, so the file number is always the index
   * plus one. Values are compiled R ids, so storing the id instead of the position ties saved data
   * to the build's resource table.
   */
  fun getBoyAvatars(): ArrayList<Int> = arrayListOf(
    R.drawable.ic_avatar_boy_01,
    R.drawable.ic_avatar_boy_02,
    R.drawable.ic_avatar_boy_03,
    R.drawable.ic_avatar_boy_04,
    R.drawable.ic_avatar_boy_05,
    R.drawable.ic_avatar_boy_06,
    R.drawable.ic_avatar_boy_07,
    R.drawable.ic_avatar_boy_08,
    R.drawable.ic_avatar_boy_09,
    R.drawable.ic_avatar_boy_10,
    R.drawable.ic_avatar_boy_11,
    R.drawable.ic_avatar_boy_12,
    R.drawable.ic_avatar_boy_13,
    R.drawable.ic_avatar_boy_14,
    R.drawable.ic_avatar_boy_15,
    R.drawable.ic_avatar_boy_16,
    R.drawable.ic_avatar_boy_17,
    R.drawable.ic_avatar_boy_18,
    R.drawable.ic_avatar_boy_19,
    R.drawable.ic_avatar_boy_20,
    R.drawable.ic_avatar_boy_21,
    R.drawable.ic_avatar_boy_22,
    R.drawable.ic_avatar_boy_23,
    R.drawable.ic_avatar_boy_24,
    R.drawable.ic_avatar_boy_25,
    R.drawable.ic_avatar_boy_26,
    R.drawable.ic_avatar_boy_27,
    R.drawable.ic_avatar_boy_28,
    R.drawable.ic_avatar_boy_29,
    R.drawable.ic_avatar_boy_30,
    R.drawable.ic_avatar_boy_31,
    R.drawable.ic_avatar_boy_32,
    R.drawable.ic_avatar_boy_33,
    R.drawable.ic_avatar_boy_34,
    R.drawable.ic_avatar_boy_35,
    R.drawable.ic_avatar_boy_36,
    R.drawable.ic_avatar_boy_37,
    R.drawable.ic_avatar_boy_38,
    R.drawable.ic_avatar_boy_39,
    R.drawable.ic_avatar_boy_40,
    R.drawable.ic_avatar_boy_41,
    R.drawable.ic_avatar_boy_42,
    R.drawable.ic_avatar_boy_43,
    R.drawable.ic_avatar_boy_44,
    R.drawable.ic_avatar_boy_45,
    R.drawable.ic_avatar_boy_46,
    R.drawable.ic_avatar_boy_47,
    R.drawable.ic_avatar_boy_48,
    R.drawable.ic_avatar_boy_49,
    R.drawable.ic_avatar_boy_50,
    R.drawable.ic_avatar_boy_51,
    R.drawable.ic_avatar_boy_52,
    R.drawable.ic_avatar_boy_53,
    R.drawable.ic_avatar_boy_54,
    R.drawable.ic_avatar_boy_55,
    R.drawable.ic_avatar_boy_56,
    R.drawable.ic_avatar_boy_57,
    R.drawable.ic_avatar_boy_58,
    R.drawable.ic_avatar_boy_59,
    R.drawable.ic_avatar_boy_60
  )

  /**
   * Builds its list with the same five add calls, in the same order, as getAvatarTypes. The two
   * methods give equal contents, but each call returns a separate ArrayList instance.
   */
  fun getAvatarTypesList(): ArrayList<AvatarType> = ArrayList<AvatarType>().apply {
    // The man entry lands at index 0, as it does in getAvatarTypes. Positions chosen from either
    // list can therefore be read the same way.
    add(AvatarType(R.drawable.ic_avatar_type_man, application.getString(R.string.man)))
    // The woman entry is at index 1, matching the other five-entry list.
    add(AvatarType(R.drawable.ic_avatar_type_woman, application.getString(R.string.woman)))
    // The non-binary entry is at index 2, matching both other category lists.
    add(AvatarType(R.drawable.ic_avatar_type_non_binary, application.getString(R.string.non_binary)))
    // The boy entry is at index 3, unlike its index 0 in getChildAvatarTypes.
    add(AvatarType(R.drawable.ic_avatar_type_boy, application.getString(R.string.boy)))
    // The girl entry closes the list at index 4, so the size is 5, the same as getAvatarTypes.
    add(AvatarType(R.drawable.ic_avatar_type_girl, application.getString(R.string.girl)))
  }

  /**
   * Returns 60 girl images, ic_avatar_girl_01 through ic_avatar_girl_60, in ascending order. This
   * is the same length and numbering scheme as getBoyAvatars, so index 59 is ic_avatar_girl_60. A
   * position chosen in the boy grid is also a valid index here, because both lists have indices 0
   * to 59.
   */
  fun getGirlAvatars(): ArrayList<Int> = arrayListOf(
    R.drawable.ic_avatar_girl_01,
    R.drawable.ic_avatar_girl_02,
    R.drawable.ic_avatar_girl_03,
    R.drawable.ic_avatar_girl_04,
    R.drawable.ic_avatar_girl_05,
    R.drawable.ic_avatar_girl_06,
    R.drawable.ic_avatar_girl_07,
    R.drawable.ic_avatar_girl_08,
    R.drawable.ic_avatar_girl_09,
    R.drawable.ic_avatar_girl_10,
    R.drawable.ic_avatar_girl_11,
    R.drawable.ic_avatar_girl_12,
    R.drawable.ic_avatar_girl_13,
    R.drawable.ic_avatar_girl_14,
    R.drawable.ic_avatar_girl_15,
    R.drawable.ic_avatar_girl_16,
    R.drawable.ic_avatar_girl_17,
    R.drawable.ic_avatar_girl_18,
    R.drawable.ic_avatar_girl_19,
    R.drawable.ic_avatar_girl_20,
    R.drawable.ic_avatar_girl_21,
    R.drawable.ic_avatar_girl_22,
    R.drawable.ic_avatar_girl_23,
    R.drawable.ic_avatar_girl_24,
    R.drawable.ic_avatar_girl_25,
    R.drawable.ic_avatar_girl_26,
    R.drawable.ic_avatar_girl_27,
    R.drawable.ic_avatar_girl_28,
    R.drawable.ic_avatar_girl_29,
    R.drawable.ic_avatar_girl_30,
    R.drawable.ic_avatar_girl_31,
    R.drawable.ic_avatar_girl_32,
    R.drawable.ic_avatar_girl_33,
    R.drawable.ic_avatar_girl_34,
    R.drawable.ic_avatar_girl_35,
    R.drawable.ic_avatar_girl_36,
    R.drawable.ic_avatar_girl_37,
    R.drawable.ic_avatar_girl_38,
    R.drawable.ic_avatar_girl_39,
    R.drawable.ic_avatar_girl_40,
    R.drawable.ic_avatar_girl_41,
    R.drawable.ic_avatar_girl_42,
    R.drawable.ic_avatar_girl_43,
    R.drawable.ic_avatar_girl_44,
    R.drawable.ic_avatar_girl_45,
    R.drawable.ic_avatar_girl_46,
    R.drawable.ic_avatar_girl_47,
    R.drawable.ic_avatar_girl_48,
    R.drawable.ic_avatar_girl_49,
    R.drawable.ic_avatar_girl_50,
    R.drawable.ic_avatar_girl_51,
    R.drawable.ic_avatar_girl_52,
    R.drawable.ic_avatar_girl_53,
    R.drawable.ic_avatar_girl_54,
    R.drawable.ic_avatar_girl_55,
    R.drawable.ic_avatar_girl_56,
    R.drawable.ic_avatar_girl_57,
    R.drawable.ic_avatar_girl_58,
    R.drawable.ic_avatar_girl_59,
    R.drawable.ic_avatar_girl_60
  )

  /**
   * Builds a three-entry category list with no man or woman entries. Its order is boy, girl,
   * non-binary, so index 0 is boy here, unlike getAvatarTypes where index 0 is man. Passing a
   * position from this list into mapping code written for the five-entry list would select the
   * wrong category.
   */
  fun getChildAvatarTypes(): ArrayList<AvatarType> = ArrayList<AvatarType>().apply {
    // Boy is first here, at index 0, even though it is fourth in the other category lists.
    add(AvatarType(R.drawable.ic_avatar_type_boy, application.getString(R.string.boy)))
    // Girl is at index 1, and getString resolves its label on each call like the other entries.
    add(AvatarType(R.drawable.ic_avatar_type_girl, application.getString(R.string.girl)))
    // Non-binary is appended last at index 2, so this list always has size 3.
    add(AvatarType(R.drawable.ic_avatar_type_non_binary, application.getString(R.string.non_binary)))
  }

  /**
   * Returns 66 man images, ic_avatar_man_01 through ic_avatar_man_66, in ascending order, so index
   * 65 is ic_avatar_man_66. This list is longer than the boy and girl lists. An index taken from a
   * 66-entry list, such as 62, is out of range for getBoyAvatars or getGirlAvatars and would throw
   * IndexOutOfBoundsException there.
   */
  fun getManAvatars(): ArrayList<Int> = arrayListOf(
    R.drawable.ic_avatar_man_01,
    R.drawable.ic_avatar_man_02,
    R.drawable.ic_avatar_man_03,
    R.drawable.ic_avatar_man_04,
    R.drawable.ic_avatar_man_05,
    R.drawable.ic_avatar_man_06,
    R.drawable.ic_avatar_man_07,
    R.drawable.ic_avatar_man_08,
    R.drawable.ic_avatar_man_09,
    R.drawable.ic_avatar_man_10,
    R.drawable.ic_avatar_man_11,
    R.drawable.ic_avatar_man_12,
    R.drawable.ic_avatar_man_13,
    R.drawable.ic_avatar_man_14,
    R.drawable.ic_avatar_man_15,
    R.drawable.ic_avatar_man_16,
    R.drawable.ic_avatar_man_17,
    R.drawable.ic_avatar_man_18,
    R.drawable.ic_avatar_man_19,
    R.drawable.ic_avatar_man_20,
    R.drawable.ic_avatar_man_21,
    R.drawable.ic_avatar_man_22,
    R.drawable.ic_avatar_man_23,
    R.drawable.ic_avatar_man_24,
    R.drawable.ic_avatar_man_25,
    R.drawable.ic_avatar_man_26,
    R.drawable.ic_avatar_man_27,
    R.drawable.ic_avatar_man_28,
    R.drawable.ic_avatar_man_29,
    R.drawable.ic_avatar_man_30,
    R.drawable.ic_avatar_man_31,
    R.drawable.ic_avatar_man_32,
    R.drawable.ic_avatar_man_33,
    R.drawable.ic_avatar_man_34,
    R.drawable.ic_avatar_man_35,
    R.drawable.ic_avatar_man_36,
    R.drawable.ic_avatar_man_37,
    R.drawable.ic_avatar_man_38,
    R.drawable.ic_avatar_man_39,
    R.drawable.ic_avatar_man_40,
    R.drawable.ic_avatar_man_41,
    R.drawable.ic_avatar_man_42,
    R.drawable.ic_avatar_man_43,
    R.drawable.ic_avatar_man_44,
    R.drawable.ic_avatar_man_45,
    R.drawable.ic_avatar_man_46,
    R.drawable.ic_avatar_man_47,
    R.drawable.ic_avatar_man_48,
    R.drawable.ic_avatar_man_49,
    R.drawable.ic_avatar_man_50,
    R.drawable.ic_avatar_man_51,
    R.drawable.ic_avatar_man_52,
    R.drawable.ic_avatar_man_53,
    R.drawable.ic_avatar_man_54,
    R.drawable.ic_avatar_man_55,
    R.drawable.ic_avatar_man_56,
    R.drawable.ic_avatar_man_57,
    R.drawable.ic_avatar_man_58,
    R.drawable.ic_avatar_man_59,
    R.drawable.ic_avatar_man_60,
    R.drawable.ic_avatar_man_61,
    R.drawable.ic_avatar_man_62,
    R.drawable.ic_avatar_man_63,
    R.drawable.ic_avatar_man_64,
    R.drawable.ic_avatar_man_65,
    R.drawable.ic_avatar_man_66
  )

  /**
   * Returns the non-binary images as drawable ids in ascending order of their file numbers. The
   * highest file number is ic_avatar_non_binary_72. Callers should use this list's size rather
   * than assume the length of another category's list, because the lengths differ between
   * categories.
   */
  fun getNonBinaryAvatars(): ArrayList<Int> = arrayListOf(
    R.drawable.ic_avatar_non_binary_01,
    R.drawable.ic_avatar_non_binary_02,
    R.drawable.ic_avatar_non_binary_03,
    R.drawable.ic_avatar_non_binary_04,
    R.drawable.ic_avatar_non_binary_05,
    R.drawable.ic_avatar_non_binary_06,
    R.drawable.ic_avatar_non_binary_07,
    R.drawable.ic_avatar_non_binary_08,
    R.drawable.ic_avatar_non_binary_09,
    R.drawable.ic_avatar_non_binary_10,
    R.drawable.ic_avatar_non_binary_11,
    R.drawable.ic_avatar_non_binary_12,
    R.drawable.ic_avatar_non_binary_13,
    R.drawable.ic_avatar_non_binary_14,
    R.drawable.ic_avatar_non_binary_15,
    R.drawable.ic_avatar_non_binary_16,
    R.drawable.ic_avatar_non_binary_17,
    R.drawable.ic_avatar_non_binary_18,
    R.drawable.ic_avatar_non_binary_19,
    R.drawable.ic_avatar_non_binary_20,
    R.drawable.ic_avatar_non_binary_21,
    R.drawable.ic_avatar_non_binary_22,
    R.drawable.ic_avatar_non_binary_23,
    R.drawable.ic_avatar_non_binary_24,
    R.drawable.ic_avatar_non_binary_25,
    R.drawable.ic_avatar_non_binary_26,
    R.drawable.ic_avatar_non_binary_27,
    R.drawable.ic_avatar_non_binary_28,
    R.drawable.ic_avatar_non_binary_29,
    R.drawable.ic_avatar_non_binary_30,
    R.drawable.ic_avatar_non_binary_31,
    R.drawable.ic_avatar_non_binary_32,
    R.drawable.ic_avatar_non_binary_33,
    R.drawable.ic_avatar_non_binary_34,
    R.drawable.ic_avatar_non_binary_35,
    R.drawable.ic_avatar_non_binary_36,
    R.drawable.ic_avatar_non_binary_37,
    R.drawable.ic_avatar_non_binary_38,
    R.drawable.ic_avatar_non_binary_39,
    R.drawable.ic_avatar_non_binary_40,
    R.drawable.ic_avatar_non_binary_41,
    R.drawable.ic_avatar_non_binary_42,
    R.drawable.ic_avatar_non_binary_43,
    R.drawable.ic_avatar_non_binary_44,
    R.drawable.ic_avatar_non_binary_45,
    R.drawable.ic_avatar_non_binary_46,
    R.drawable.ic_avatar_non_binary_47,
    R.drawable.ic_avatar_non_binary_48,
    R.drawable.ic_avatar_non_binary_49,
    R.drawable.ic_avatar_non_binary_50,
    R.drawable.ic_avatar_non_binary_51,
    R.drawable.ic_avatar_non_binary_53,
    R.drawable.ic_avatar_non_binary_54,
    R.drawable.ic_avatar_non_binary_55,
    R.drawable.ic_avatar_non_binary_56,
    R.drawable.ic_avatar_non_binary_57,
    R.drawable.ic_avatar_non_binary_58,
    R.drawable.ic_avatar_non_binary_59,
    R.drawable.ic_avatar_non_binary_60,
    R.drawable.ic_avatar_non_binary_61,
    R.drawable.ic_avatar_non_binary_62,
    R.drawable.ic_avatar_non_binary_63,
    R.drawable.ic_avatar_non_binary_64,
    R.drawable.ic_avatar_non_binary_65,
    R.drawable.ic_avatar_non_binary_66,
    R.drawable.ic_avatar_non_binary_67,
    R.drawable.ic_avatar_non_binary_68,
    R.drawable.ic_avatar_non_binary_69,
    R.drawable.ic_avatar_non_binary_70,
    R.drawable.ic_avatar_non_binary_71,
    R.drawable.ic_avatar_non_binary_72,
  )

  /**
   * Returns 66 woman images in ascending order, index 0 to 65. These resources use the
   * ic_woman_avatar_NN naming pattern rather than ic_avatar_<category>_NN, so anything that builds
   * resource names from a category string will not match this list's entries. The list has the
   * same length as getManAvatars, so an index valid in one is valid in the other.
   */
  fun getWomanAvatars(): ArrayList<Int> = arrayListOf(
    R.drawable.ic_woman_avatar_01,
    R.drawable.ic_woman_avatar_02,
    R.drawable.ic_woman_avatar_03,
    R.drawable.ic_woman_avatar_04,
    R.drawable.ic_woman_avatar_05,
    R.drawable.ic_woman_avatar_06,
    R.drawable.ic_woman_avatar_07,
    R.drawable.ic_woman_avatar_08,
    R.drawable.ic_woman_avatar_09,
    R.drawable.ic_woman_avatar_10,
    R.drawable.ic_woman_avatar_11,
    R.drawable.ic_woman_avatar_12,
    R.drawable.ic_woman_avatar_13,
    R.drawable.ic_woman_avatar_14,
    R.drawable.ic_woman_avatar_15,
    R.drawable.ic_woman_avatar_16,
    R.drawable.ic_woman_avatar_17,
    R.drawable.ic_woman_avatar_18,
    R.drawable.ic_woman_avatar_19,
    R.drawable.ic_woman_avatar_20,
    R.drawable.ic_woman_avatar_21,
    R.drawable.ic_woman_avatar_22,
    R.drawable.ic_woman_avatar_23,
    R.drawable.ic_woman_avatar_24,
    R.drawable.ic_woman_avatar_25,
    R.drawable.ic_woman_avatar_26,
    R.drawable.ic_woman_avatar_27,
    R.drawable.ic_woman_avatar_28,
    R.drawable.ic_woman_avatar_29,
    R.drawable.ic_woman_avatar_30,
    R.drawable.ic_woman_avatar_31,
    R.drawable.ic_woman_avatar_32,
    R.drawable.ic_woman_avatar_33,
    R.drawable.ic_woman_avatar_34,
    R.drawable.ic_woman_avatar_35,
    R.drawable.ic_woman_avatar_36,
    R.drawable.ic_woman_avatar_37,
    R.drawable.ic_woman_avatar_38,
    R.drawable.ic_woman_avatar_39,
    R.drawable.ic_woman_avatar_40,
    R.drawable.ic_woman_avatar_41,
    R.drawable.ic_woman_avatar_42,
    R.drawable.ic_woman_avatar_43,
    R.drawable.ic_woman_avatar_44,
    R.drawable.ic_woman_avatar_45,
    R.drawable.ic_woman_avatar_46,
    R.drawable.ic_woman_avatar_47,
    R.drawable.ic_woman_avatar_48,
    R.drawable.ic_woman_avatar_49,
    R.drawable.ic_woman_avatar_50,
    R.drawable.ic_woman_avatar_51,
    R.drawable.ic_woman_avatar_52,
    R.drawable.ic_woman_avatar_53,
    R.drawable.ic_woman_avatar_54,
    R.drawable.ic_woman_avatar_55,
    R.drawable.ic_woman_avatar_56,
    R.drawable.ic_woman_avatar_57,
    R.drawable.ic_woman_avatar_58,
    R.drawable.ic_woman_avatar_59,
    R.drawable.ic_woman_avatar_60,
    R.drawable.ic_woman_avatar_61,
    R.drawable.ic_woman_avatar_62,
    R.drawable.ic_woman_avatar_63,
    R.drawable.ic_woman_avatar_64,
    R.drawable.ic_woman_avatar_65,
    R.drawable.ic_woman_avatar_66,
  )
}
