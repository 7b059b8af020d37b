package detail

/** The shorts detail service, created once the app context is known (ServiceHolder.detailService). */
class DetailService
