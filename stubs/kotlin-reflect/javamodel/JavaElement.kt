// Stand-in for kotlin-reflect's Java model element (renamed into package javamodel).
package javamodel

interface JavaElement
