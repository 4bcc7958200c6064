/*
 * Removes one member from a family group and reports the outcome to the screen through events. The
 * member list arrives from a Bundle under "GROUP_DETAIL". A remove click picks the delete call by
 * the member's role, and each request is added to disposables. Success drops the member from the
 * held list, marks removed and posts a dismiss event, while failure posts a general error message.
 */
package com.valsaro.core.viewModel

import android.annotation.SuppressLint
import android.app.Application
import android.os.Bundle
import androidx.databinding.ObservableField
import app.di4.FamilyGroupRepository
import app.di4.UserRepository
import logging.Logger
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.GroupMember
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.Role
import com.valsaro.core.base.BaseViewModel
import com.valsaro.kids.R
import javax.inject.Inject

class RemoveGroupMemberViewModel @Inject constructor(app: Application, userRepository: UserRepository, private val coreThingRepository: FamilyGroupRepository) : BaseViewModel(app, userRepository) {

  private val application = app
  val name = ObservableField("")
  val firstName = ObservableField("")
  val memberId = ObservableField("")
  /**
   * Set to true only after a delete succeeds, and it decides which action code the confirm button
   * posts.
   */
  private var removed = ObservableField(false)
  val members = ObservableField<ArrayList<GroupMember>>()

  @SuppressLint("CheckResult")
  private fun removeMember(member: GroupMember) {
    loading.set(true)
    setFirstName(member.firstName)
    // A missing userId is sent as an empty string, and the same holds for a missing inviteId in
    // the invited path.
    disposables.add(
      coreThingRepository.deleteGroupMember(member.id, member.userId ?: "").subscribe(
        { onMemberRemoved(member) }, {
          loading.set(false)
          mutableErrorMessage.postValue(application.getString(R.string.general_error_message_new))
          Logger.e(it)
        }
      )
    )
  }

  @SuppressLint("CheckResult")
  private fun removeInvitedMember(member: GroupMember) {
    loading.set(true)
    setFirstName(member.firstName)
    disposables.add(
      coreThingRepository.deleteInvitedGroupMember(member.id, member.inviteId ?: "").subscribe(
        { onMemberRemoved(member) }, {
          loading.set(false)
          mutableErrorMessage.postValue(application.getString(R.string.general_error_message_new))
          Logger.e(it)
        }
      )
    )
  }

  /**
   * Members with role INVITED_MEMBER are removed by invite id, and every other role is removed by
   * user id.
   */
  fun onRemoveClicked(member: GroupMember) {
    if (member.role == Role.INVITED_MEMBER)
      removeInvitedMember(member)
    else
      removeMember(member)
  }

  /**
   * Each member overwrites memberId and name in turn, so after the loop they hold the last
   * member's values; an empty or absent list leaves them unchanged.
   */
  private fun refreshMemberNames() {
    members.get()?.let { list ->
      list.forEach { member ->
        memberId.set(member.id)
        name.set(member.name)

      }
    }
  }

  private fun setFirstName(name: String?) {
    firstName.set(name)
  }

  private fun loadFromBundle(extras: Bundle?) {
    extras?.apply {
      members.set(getParcelableArrayList("GROUP_DETAIL"))
      refreshMemberNames()
    }
  }

  /**
   * The ArrayList is changed in place, so anything holding the same list sees the removal, and
   * remove matches by GroupMember equality.
   */
  private fun onMemberRemoved(member: GroupMember) {
    loading.set(false)
    removed.set(true)
    members.get()?.let {
      members.get()?.remove(member)
    }
    dismissEvent.postValue(203)
  }

  fun onConfirmClicked() {
    // Posts 112 once a removal has succeeded in this ViewModel, and 111 otherwise.
    if (removed.get() == true) actionEvent.postValue(112) else actionEvent.postValue(111)
  }

  fun onRestoreState(extras: Bundle?) {
    loadFromBundle(extras)
  }

  companion object
}
