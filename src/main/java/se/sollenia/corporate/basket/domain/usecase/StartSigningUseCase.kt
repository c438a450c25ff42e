/*
 * Holds a CorporateComponent given at construction, and the class declares no members.
 */
package se.sollenia.corporate.basket.domain.usecase

import repository.CorporateComponent

class StartSigningUseCase (
    private val startSigningRepository: CorporateComponent
) {

}
