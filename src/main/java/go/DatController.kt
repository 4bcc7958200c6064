package go

import dat.DatResponse2
import io.reactivex.Observable

/** Hands the login screen a DAT for its sign-in requests. */
interface DatController {
    fun getDat(): Observable<DatResponse2>
}
