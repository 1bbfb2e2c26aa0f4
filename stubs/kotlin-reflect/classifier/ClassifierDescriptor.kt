// Stand-in for kotlin-reflect's classifier descriptor (renamed into package classifier).
package classifier

interface ClassifierDescriptor
