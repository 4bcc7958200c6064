/*
 * Manages the user's contacts through the platform provider: it fetches, creates, updates and
 * deletes them and uploads contact icons. The loading flag is both a UI indicator and the cache
 * switch. It starts true, and create, update and delete set it true again, so the next
 * fetchContacts asks for a refresh. That fetch clears the flag when it ends, so later fetches
 * prefer the cache. Create and update both send the same request built from a KidsContactDetail.
 */
package app.di4

import androidx.databinding.ObservableBoolean
import com.pelvimex.sync_up_mobile_sdk.ServiceProvider
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.contacts.Contact
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.contacts.CreateContactRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.NormalResponseStrategy
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import com.valsaro.core.model.KidsContactDetail
import com.valsaro.core.util.TextFormatter
import javax.inject.Inject
import javax.inject.Singleton
import io.reactivex.Completable
import io.reactivex.Observable

@Singleton
class KidsContactRepository @Inject constructor(
    private val serviceProvider: ServiceProvider
) {
    var selectedContact: KidsContactDetail? = null
    /**
     * Starts true so the first fetchContacts uses CacheMode.REFRESH.
     */
    val loading = ObservableBoolean(true)

    /** Set when the parent's own profile was changed from the edit-contact dialog. */
    private val adminInfoUpdated = ObservableBoolean(false)

    fun getAdminInfoUpdated(): ObservableBoolean = adminInfoUpdated

    private fun clearLoading() {
        loading.set(false)
    }

    fun fetchContacts(): Observable<List<Contact>> {
        // After a change to the contacts the list is refreshed, otherwise the cache is preferred
        val requestOverrides = RequestOverrides(
            responseStrategy = if (loading.get()) NormalResponseStrategy(CacheMode.REFRESH) else NormalResponseStrategy(
                CacheMode.PREFER
            )
        )

        // doFinally runs on completion, error or disposal, so the flag is cleared even when the
        // fetch fails, and the following fetch prefers the cache.
        return serviceProvider.platformProvider.getContacts(requestOverrides)
            .doFinally(this::clearLoading)
    }

    /**
     * A null detail gives null phone, country code, emergency flag and contact type, empty first
     * and last names, and two empty child-name maps.
     */
    private fun toCreateContactRequest(kidsContactDetail: KidsContactDetail?): CreateContactRequest {
        val name = kidsContactDetail?.name
        var firstName = ""
        var lastName = ""
        if (kidsContactDetail != null && name != null) {
            firstName = TextFormatter.firstWord(name)
            lastName = TextFormatter.restOfName(name)
        }
        // Every "+" is removed, e.g. "+15551234567" becomes "15551234567" and "+1" becomes "1".
        val msisdn = kidsContactDetail?.phoneNumber?.replace("+", "")
        val countryCode = kidsContactDetail?.countryCode?.replace("+", "")
        val emergency = kidsContactDetail?.isEmergencyContact
        val childNames = mapChildNames(kidsContactDetail)
        val defaultChildNames = mapChildNamesWithDefaults(kidsContactDetail)
        val contactType = kidsContactDetail?.permissionLevel?.toContactType()
        return CreateContactRequest(
            msisdn,
            countryCode,
            firstName,
            lastName,
            emergency,
            null,
            null,
            childNames,
            defaultChildNames,
            contactType
        )
    }

    fun createContact(kidsContactDetail: KidsContactDetail): Observable<Contact> {
        // The flag is set when the method is called, not on subscription, so the next
        // fetchContacts refreshes.
        loading.set(true)
        return serviceProvider.platformProvider.createContact(toCreateContactRequest(kidsContactDetail))
    }

    /**
     * Unlike mapChildNames, a child with a null name maps to "", so child "c1" with no name gives
     * {"c1": ""}.
     */
    private fun mapChildNamesWithDefaults(kidsContactDetail: KidsContactDetail?): HashMap<String?, String?> {
        val childNames = HashMap<String?, String?>()
        kidsContactDetail?.assignedChildren?.forEach {
            childNames[it.id] = it.name ?: ""
        }
        return childNames
    }

    /**
     * Keeps watchDisplayName as it is, including null, keyed by the child's id. A later child with
     * the same id overwrites the earlier one.
     */
    private fun mapChildNames(kidsContactDetail: KidsContactDetail?): HashMap<String?, String?> {
        val childNames = HashMap<String?, String?>()
        kidsContactDetail?.assignedChildren?.forEach {
            childNames[it.id] = it.watchDisplayName
        }
        return childNames
    }

    fun deleteContact(contactId: String): Completable {
        loading.set(true)
        return serviceProvider.platformProvider.deleteContact(contactId)
    }

    fun updateContact(kidsContactDetail: KidsContactDetail): Observable<Contact> {
        loading.set(true)
        return serviceProvider.platformProvider.updateContact(
            kidsContactDetail.id,
            toCreateContactRequest(kidsContactDetail)
        )
    }

    /**
     * Does not set loading, so a fetch after an icon upload may still be served from the cache.
     */
    fun uploadContactIcon(contactId: String, path: String): Observable<Contact> {
        return serviceProvider.platformProvider.uploadContactIcon(contactId, path)
    }

    fun clearSelectedContact() {
        selectedContact = null
    }

    companion object
}
