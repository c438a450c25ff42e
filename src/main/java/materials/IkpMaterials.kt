package materials

/** The payment material of a private customer: own accounts and saved recipients. */
class IkpMaterials : MaterialsCollection()
