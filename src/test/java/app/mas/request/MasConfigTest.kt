/*
 * Sets MasConfig's customer type, calls selectEnvironment so the choice takes effect, and checks
 * the PC_BANK operation URL that pcBankUrl builds. MasConfig is shared static state, so the @After
 * step puts back the privat customer type and reselects its environment for tests that run later.
 */
package app.mas.request

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import se.sollenia.model.mas.adapter.model.SebCustomerType

class MasConfigTest {

    @After
    fun backToPrivate() {
        MasConfig.customerType = SebCustomerType.privat
        MasConfig.selectEnvironment()
    }

    @Test
    fun companyCustomersGetTheSmeEnvironmentAndOperationsGoToItsPcBankService() {
        MasConfig.customerType = SebCustomerType.ftg
        MasConfig.selectEnvironment()
        // For ftg the host is msme.bank.example, and the operation name sits between "PC_Bank" and
        // ".asmx/Execute".
        assertEquals("https://msme.bank.example/ServiceFactory/PC_BANK/PC_BankAktivera01Roll01.asmx/Execute", MasConfig.pcBankUrl("Aktivera01Roll01"))

        MasConfig.customerType = SebCustomerType.ungdom
        MasConfig.selectEnvironment()
        // For ungdom the host changes and the path gains a "/1000" segment before ServiceFactory.
        assertEquals("https://mP.bank.example/1000/ServiceFactory/PC_BANK/PC_BankAktivera01Roll01.asmx/Execute", MasConfig.pcBankUrl("Aktivera01Roll01"))
    }
}
