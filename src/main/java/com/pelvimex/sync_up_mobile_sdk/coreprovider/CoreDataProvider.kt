/*
 * Implements CoreServiceProvider by building one Retrofit-backed RequestExecutor for
 * CoreApiService at construction and sending every call through it. Each public method picks a
 * ResponseStrategy and hands it a per-call invoke object. That object holds the caller's
 * overrides, the shared executor and the method's arguments, and the method returns the stream the
 * strategy produces. Every stream is subscribed on the RxJava io scheduler and delivers its
 * results on the Android main thread. The executor is the only state shared between calls and is
 * set once in init, so no call order is needed beyond constructing the object.
 */
package com.pelvimex.sync_up_mobile_sdk.coreprovider

import com.pelvimex.sync_up_mobile_sdk.buildconfig.IBuildConfigProvider
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.AddPlaceRequest
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.CreateGroupRequest
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.CreateInviteRequest
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.GetAllPlacesV2Response
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.Group
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.GroupMember
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.GroupMemberThings
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.Invite
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.InviteMemberDetail
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.PlaceGroupMemberToggleStatus
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.PlaceToggleRequest
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.Places
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.PutGroupThingResponse
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.PutRedeemInviteResponse
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.RedeemInviteRequest
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.ThingTrip
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.TogglePrivateModeRequest
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.UpdatePlaceRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.JsonPatch
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.NormalResponseStrategy
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ResponseStrategy

import io.reactivex.schedulers.Schedulers

import java.util.ArrayList

import javax.inject.Inject

import okhttp3.ResponseBody
import okhttp3.OkHttpClient

import retrofit2.Retrofit

import io.reactivex.Observable

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

class CoreDataProvider @Inject constructor(
        client: OkHttpClient,
        buildConfig: IBuildConfigProvider,
) : CoreServiceProvider {
    /**
     * Held in the companion so every instance shares one call adapter factory instead of creating
     * its own.
     */
    companion object {
        /**
         * createWithScheduler(Schedulers.io()) makes the Rx types returned by the Retrofit service
         * subscribe on the io scheduler by default, even before the per-method subscribeOn calls
         * below.
         */
        private val rxAdapter = RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io())
    }

    /**
     * Assigned exactly once in init and never reassigned, so all methods on one instance share the
     * same Retrofit service. It is public, so code outside this class can also reach the executor
     * directly.
     */
    val executor: RequestExecutor<CoreApiService>

    init {
        // Order of setup: the Gson converter handles request and response bodies, and the Rx
        // adapter lets CoreApiService return Rx types. The injected client carries the HTTP
        // configuration, and the base URL roots every relative path. The !! throws a
        // NullPointerException during construction when baseApiUrl is null. Retrofit's baseUrl
        // also throws IllegalArgumentException when the URL's path does not end in a slash.
        executor = Retrofit.Builder()
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .addCallAdapterFactory(rxAdapter)
                .client(client)
                .baseUrl(buildConfig.baseApiUrl!!)
                .build()
                .create(CoreApiService::class.java)
                .let { RequestExecutor(it) }
    }

    /**
     * The group id and request body are passed unchanged into the invoke object. The emitted
     * Places comes from whatever the strategy produces for that call.
     */
    override fun addPlaces(groupId: String, addPlaceRequest: AddPlaceRequest, overrides: RequestOverrides?): Observable<Places> {
        // Each method reads the property into a local before building its invoke object, so the
        // object receives the executor as it was at call time.
        val executor = this.executor
        // Without an overriding strategy the request always refreshes
        val strategy: ResponseStrategy? = overrides?.responseStrategy
        // subscribeOn(Schedulers.io()) keeps the strategy's subscription work off the caller's
        // thread. observeOn(mainThread()) delivers onNext, onError and onComplete on the Android
        // main thread, so subscribers may touch views but must not block there. In plain JVM tests
        // the main-thread scheduler must be replaced through RxAndroidPlugins before these methods
        // are subscribed.
        return (strategy ?: NormalResponseStrategy(CacheMode.REFRESH))
                .invoke(AddPlacesInvoke(overrides, executor, groupId, addPlaceRequest))
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
    }

    /**
     * Worked case: with overrides null, both the strategy and the overrides given to
     * CreateGroupInvoke are null, so NormalResponseStrategy(CacheMode.REFRESH) runs. With
     * overrides holding a strategy S, S runs and the same overrides still reach the invoke object.
     * With overrides present but responseStrategy null, the REFRESH fallback runs while the
     * overrides are still passed along.
     */
    override fun createGroup(createGroupRequest: CreateGroupRequest, overrides: RequestOverrides?): Observable<Group> {
        val executor = this.executor
        val strategy: ResponseStrategy? = overrides?.responseStrategy
        return (strategy ?: NormalResponseStrategy(CacheMode.REFRESH))
                .invoke(CreateGroupInvoke(overrides, executor, createGroupRequest))
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
    }

    /**
     * Only the request body is needed here; no group id is passed separately, so any group
     * targeting must travel inside createInviteRequest.
     */
    override fun createGroupInvite(createInviteRequest: CreateInviteRequest, overrides: RequestOverrides?): Observable<Invite> {
        val executor = this.executor
        val strategy: ResponseStrategy? = overrides?.responseStrategy
        return (strategy ?: NormalResponseStrategy(CacheMode.REFRESH))
                .invoke(CreateGroupInviteInvoke(overrides, executor, createInviteRequest))
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
    }

    /**
     * Methods returning io.reactivex.Completable end with u and p where the Observable methods use e0 and M. Both pairs
     * receive the same two arguments, so keep them in step if one side changes.
     */
    override fun deleteGroupById(groupId: String, overrides: RequestOverrides?): io.reactivex.Completable {
        // The fallback strategy produces a Completable here, so subscribers get only completion or
        // an error, never a value.
        val executor = this.executor
        val strategy: ResponseStrategy? = overrides?.responseStrategy
        return (strategy ?: NormalResponseStrategy(CacheMode.REFRESH))
                .invoke(DeleteGroupByIdInvoke(overrides, executor, groupId))
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
    }

    /**
     * groupId comes before targetUserId in both the signature and the invoke object's arguments.
     * Swapping them at a call site compiles without complaint because both are Strings.
     */
    override fun deleteGroupMemberByGroupIdAndTargetUserId(groupId: String, targetUserId: String, overrides: RequestOverrides?): io.reactivex.Completable {
        val executor = this.executor
        val strategy: ResponseStrategy? = overrides?.responseStrategy
        return (strategy ?: NormalResponseStrategy(CacheMode.REFRESH))
                .invoke(DeleteGroupMemberInvoke(overrides, executor, groupId, targetUserId))
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
    }

    /**
     * As with the member delete, both ids are Strings in the same order, so argument order at call
     * sites is not checked by the compiler.
     */
    override fun deleteInvitedGroupMemberByGroupIdAndInviteId(groupId: String, inviteId: String, overrides: RequestOverrides?): io.reactivex.Completable {
        val executor = this.executor
        val strategy: ResponseStrategy? = overrides?.responseStrategy
        return (strategy ?: NormalResponseStrategy(CacheMode.REFRESH))
                .invoke(DeleteInvitedGroupMemberInvoke(overrides, executor, groupId, inviteId))
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
    }

    /**
     * Takes only the group id, unlike deletePlacesById, which also takes a place id.
     */
    override fun deletePlacesByGroupId(groupId: String, overrides: RequestOverrides?): io.reactivex.Completable {
        val executor = this.executor
        val strategy: ResponseStrategy? = overrides?.responseStrategy
        return (strategy ?: NormalResponseStrategy(CacheMode.REFRESH))
                .invoke(DeletePlacesByGroupIdInvoke(overrides, executor, groupId))
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
    }

    /**
     * The place id is paired with its group id; both go to DeletePlacesByIdInvoke in signature
     * order.
     */
    override fun deletePlacesById(groupId: String, placeId: String, overrides: RequestOverrides?): io.reactivex.Completable {
        val executor = this.executor
        val strategy: ResponseStrategy? = overrides?.responseStrategy
        return (strategy ?: NormalResponseStrategy(CacheMode.REFRESH))
                .invoke(DeletePlacesByIdInvoke(overrides, executor, groupId, placeId))
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
    }

    /**
     * The patch list is passed through as given; nothing in this method restricts which fields the
     * patches touch, and an empty list is not rejected here.
     */
    override fun editGroupName(groupId: String, patches: List<JsonPatch>, overrides: RequestOverrides?): Observable<Group> {
        val executor = this.executor
        val strategy: ResponseStrategy? = overrides?.responseStrategy
        return (strategy ?: NormalResponseStrategy(CacheMode.REFRESH))
                .invoke(EditGroupNameInvoke(overrides, executor, groupId, patches))
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
    }

    /**
     * Emits a list of Places for the group; an empty list and an error are different outcomes,
     * since errors arrive through onError on the main thread.
     */
    override fun getAllPlaces(groupId: String, overrides: RequestOverrides?): Observable<List<Places>> {
        val executor = this.executor
        val strategy: ResponseStrategy? = overrides?.responseStrategy
        return (strategy ?: NormalResponseStrategy(CacheMode.REFRESH))
                .invoke(GetAllPlacesInvoke(overrides, executor, groupId))
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
    }

    /**
     * Same inputs as getAllPlaces but a single GetAllPlacesV2Response instead of a list, so
     * callers switching between the two must change how they read the result.
     */
    override fun getAllPlacesV2(groupId: String, overrides: RequestOverrides?): Observable<GetAllPlacesV2Response> {
        val executor = this.executor
        val strategy: ResponseStrategy? = overrides?.responseStrategy
        return (strategy ?: NormalResponseStrategy(CacheMode.REFRESH))
                .invoke(GetAllPlacesV2Invoke(overrides, executor, groupId))
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
    }

    /**
     * Returns GroupMember entries; getGroupMembersByIdThings below takes the same group id but
     * yields GroupMemberThings.
     */
    override fun getGroupMembersById(groupId: String, overrides: RequestOverrides?): Observable<List<GroupMember>> {
        val executor = this.executor
        val strategy: ResponseStrategy? = overrides?.responseStrategy
        return (strategy ?: NormalResponseStrategy(CacheMode.REFRESH))
                .invoke(GetGroupMembersByIdInvoke(overrides, executor, groupId))
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
    }

    /**
     * Same argument shape as getGroupMembersById, but routed through a different invoke class and
     * result type.
     */
    override fun getGroupMembersByIdThings(groupId: String, overrides: RequestOverrides?): Observable<List<GroupMemberThings>> {
        val executor = this.executor
        val strategy: ResponseStrategy? = overrides?.responseStrategy
        return (strategy ?: NormalResponseStrategy(CacheMode.REFRESH))
                .invoke(CoreDataProviderGetGroupMembersByIdThings(overrides, executor, groupId))
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
    }

    /**
     * Needs no arguments besides overrides, so the invoke object carries only overrides and
     * executor.
     */
    override fun getGroups(overrides: RequestOverrides?): Observable<List<Group>> {
        val executor = this.executor
        val strategy: ResponseStrategy? = overrides?.responseStrategy
        return (strategy ?: NormalResponseStrategy(CacheMode.REFRESH))
                .invoke(CoreDataProviderGetGroups(overrides, executor))
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
    }

    /**
     * The guid parameter is passed to the invoke object in the position after groupId. No check
     * here ties it to any invite format.
     */
    override fun getInviteMemberDetailByGroupIdAndInviteId(groupId: String, guid: String, overrides: RequestOverrides?): Observable<InviteMemberDetail> {
        val executor = this.executor
        val strategy: ResponseStrategy? = overrides?.responseStrategy
        return (strategy ?: NormalResponseStrategy(CacheMode.REFRESH))
                .invoke(CoreDataProviderGetInviteMemberDetailByGroupIdAndInviteId(overrides, executor, groupId, guid))
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
    }

    /**
     * Unlike the other reads, the result type is okhttp3's ResponseBody rather than a model class, so
     * callers receive no model object from this method.
     */
    override fun getItems(overrides: RequestOverrides?): Observable<ResponseBody> {
        // Subscribers receive a ResponseBody. It must be read and closed by the subscriber, and it
        // is delivered on the main thread, so reading a large body there blocks the UI.
        val executor = this.executor
        val strategy: ResponseStrategy? = overrides?.responseStrategy
        return (strategy ?: NormalResponseStrategy(CacheMode.REFRESH))
                .invoke(CoreDataProviderGetItems(overrides, executor))
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
    }

    /**
     * Both ids are forwarded in signature order; the result is a list of
     * PlaceGroupMemberToggleStatus for that place.
     */
    override fun getPlaceGroupMemberToggleStatus(groupId: String, placeId: String, overrides: RequestOverrides?): Observable<List<PlaceGroupMemberToggleStatus>> {
        val executor = this.executor
        val strategy: ResponseStrategy? = overrides?.responseStrategy
        return (strategy ?: NormalResponseStrategy(CacheMode.REFRESH))
                .invoke(CoreDataProviderGetPlaceGroupMemberToggleStatus(overrides, executor, groupId, placeId))
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
    }

    /**
     * Although it addresses one place by id, the declared result is a list of Places, so callers
     * should handle zero or several entries.
     */
    override fun getPlacesById(groupId: String, placeId: String, overrides: RequestOverrides?): Observable<List<Places>> {
        val executor = this.executor
        val strategy: ResponseStrategy? = overrides?.responseStrategy
        return (strategy ?: NormalResponseStrategy(CacheMode.REFRESH))
                .invoke(CoreDataProviderGetPlacesById(overrides, executor, groupId, placeId))
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
    }

    /**
     * startingAtEarlierThan is a String passed through without parsing or validation, so its
     * format is entirely up to the caller. All four Strings share one type, so their order is not
     * checked by the compiler.
     */
    override fun getTripHistoryOfThingTypeByGroupIdAndThingId(groupId: String, thingType: String, thingId: String, startingAtEarlierThan: String, overrides: RequestOverrides?): Observable<List<ThingTrip>> {
        val executor = this.executor
        val strategy: ResponseStrategy? = overrides?.responseStrategy
        return (strategy ?: NormalResponseStrategy(CacheMode.REFRESH))
                .invoke(CoreDataProviderGetTripHistoryOfThingTypeByGroupIdAndThingId(overrides, executor, groupId, thingType, thingId, startingAtEarlierThan))
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
    }

    /**
     * Carries the most inputs of the invite calls: group id, invite id and a RedeemInviteRequest
     * body, forwarded in that order.
     */
    override fun putRedeemInvite(groupId: String, inviteId: String, redeemInviteRequest: RedeemInviteRequest, overrides: RequestOverrides?): Observable<PutRedeemInviteResponse> {
        val executor = this.executor
        val strategy: ResponseStrategy? = overrides?.responseStrategy
        return (strategy ?: NormalResponseStrategy(CacheMode.REFRESH))
                .invoke(CoreDataProviderPutRedeemInvite(overrides, executor, groupId, inviteId, redeemInviteRequest))
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
    }

    /**
     * thingType and thingId are plain Strings forwarded as given; the method emits a
     * PutGroupThingResponse rather than completing silently.
     */
    override fun putThingInGroup(groupId: String, thingType: String, thingId: String, overrides: RequestOverrides?): Observable<PutGroupThingResponse> {
        val executor = this.executor
        val strategy: ResponseStrategy? = overrides?.responseStrategy
        return (strategy ?: NormalResponseStrategy(CacheMode.REFRESH))
                .invoke(CoreDataProviderPutThingInGroup(overrides, executor, groupId, thingType, thingId))
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
    }

    /**
     * Takes no identifying arguments at all; only overrides and the executor reach
     * CoreDataProviderSendSOS, and the caller learns only completion or failure.
     */
    override fun sendSOS(overrides: RequestOverrides?): io.reactivex.Completable {
        val executor = this.executor
        val strategy: ResponseStrategy? = overrides?.responseStrategy
        return (strategy ?: NormalResponseStrategy(CacheMode.REFRESH))
                .invoke(CoreDataProviderSendSOS(overrides, executor))
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
    }

    /**
     * Shares the groupId, thingType and thingId triple with putThingInGroup and adds a request
     * body. The result is a Completable, so no updated state comes back.
     */
    override fun togglePrivateMode(groupId: String, thingType: String, thingId: String, togglePrivateModeRequest: TogglePrivateModeRequest, overrides: RequestOverrides?): io.reactivex.Completable {
        val executor = this.executor
        val strategy: ResponseStrategy? = overrides?.responseStrategy
        return (strategy ?: NormalResponseStrategy(CacheMode.REFRESH))
                .invoke(CoreDataProviderTogglePrivateMode(overrides, executor, groupId, thingType, thingId, togglePrivateModeRequest))
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
    }

    /**
     * Sends a single PlaceToggleRequest and emits the resulting Places, unlike updatePlacesById,
     * which takes a list of update requests.
     */
    override fun updatePlaceToggle(groupId: String, placeId: String, placeToggleRequest: PlaceToggleRequest, overrides: RequestOverrides?): Observable<Places> {
        val executor = this.executor
        val strategy: ResponseStrategy? = overrides?.responseStrategy
        return (strategy ?: NormalResponseStrategy(CacheMode.REFRESH))
                .invoke(UpdatePlaceToggleLambda(overrides, executor, groupId, placeId, placeToggleRequest))
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
    }

    /**
     * The caller's ArrayList of UpdatePlaceRequest is handed straight to the invoke object; this
     * method neither copies nor checks it, including when it is empty.
     */
    override fun updatePlacesById(groupId: String, placeId: String, updatePlaceRequest: ArrayList<UpdatePlaceRequest>, overrides: RequestOverrides?): Observable<Places> {
        val executor = this.executor
        val strategy: ResponseStrategy? = overrides?.responseStrategy
        return (strategy ?: NormalResponseStrategy(CacheMode.REFRESH))
                .invoke(UpdatePlacesByIdLambda(overrides, executor, groupId, placeId, updatePlaceRequest))
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
    }
}
